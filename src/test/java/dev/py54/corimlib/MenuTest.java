/*
 * Checks mod start-up and the main menu by driving TestClient with scripted keys, clicks, typing
 * and scrolls at fixed screen coordinates, then reading the printed frame text, the open screen,
 * the saved config JSON or pixels of a screenshot. Clicks target layout positions, so moving a
 * menu element means updating the coordinates here. savedConfig is also used by the controls test
 * to read what a change wrote to disk.
 */
package dev.py54.corimlib;

import static dev.py54.corimlib.TestClient.callMixin;
import static dev.py54.corimlib.TestClient.mc;
import static dev.py54.corimlib.TestClient.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.py54.corimlib.feature.Favorites;
import dev.py54.corimlib.feature.FeatureRegistry;
import dev.py54.corimlib.gui.CrunchFeatureSettingsScreen;
import dev.py54.corimlib.gui.CrunchMainScreen;
import dev.py54.corimlib.mixin.PauseScreenMixin;

import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.options.controls.KeyBindsScreen;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Loading the mod, then the main menu: opening, browsing, cards and the keybinds button. */
class MenuTest {
    @BeforeEach
    void reset() throws Exception {
        TestClient.reset();
    }

    /**
     * Parses the config file the client writes, to check what a change persisted.
     */
    static JsonObject savedConfig() throws Exception {
        return JsonParser.parseString(Files.readString(TestClient.configFile())).getAsJsonObject();
    }

    @Test
    void loadingRegistersEveryFeatureKeyMappingAndTheHudLayerThenLoadsTheConfig() throws Exception {
        // 60 features are registered, and the start-up log names the loader and that count.
        assertEquals(60, FeatureRegistry.all().size());
        assertTrue(TestClient.STARTUP_LOG.contains("Crunch initialized (NeoForge): 60 features registered"));
        assertTrue(TestClient.LOADED_FAVORITE);
        // Mappings are listed in registration order, with the open-menu key last.
        assertEquals(List.of("key.crunch.copy_coordinates", "key.crunch.copy_last_message", "key.crunch.zoom",
                        "key.crunch.perspective", "key.crunch.open_screenshots", "key.crunch.open_menu"),
                mc().options.keyMappings.stream().map(KeyMapping::getName).toList());
        // The overlay draws FPS at 4,4 in the very first frame, with no setup.
        assertTrue(run("frame").contains("4,4 FPS: "));
    }

    @Test
    void everyMixinIsListedInTheMixinConfig() throws Exception {
        // Reads the mixin config from the test classpath and collects its client entries.
        JsonObject config = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/crunch.mixins.json"))).getAsJsonObject();
        TreeSet<String> listed = new TreeSet<>();
        config.getAsJsonArray("client").forEach(name -> listed.add(name.getAsString()));
        // Compiled mixins are found beside PauseScreenMixin's class; names containing $ are inner
        // or anonymous classes and are left out, so every top-level mixin class must be listed and
        // nothing else.
        Path dir = Path.of(PauseScreenMixin.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                .resolve("dev/py54/corimlib/mixin");
        try (Stream<Path> files = Files.list(dir)) {
            assertEquals(new TreeSet<>(files.map(f -> f.getFileName().toString().replace(".class", ""))
                    .filter(name -> !name.contains("$")).toList()), listed);
        }
        assertEquals("dev.py54.corimlib.mixin", config.get("package").getAsString());
    }

    @Test
    void theOpenMenuKeyAndThePauseScreenButtonOpenTheMenu() throws Exception {
        run("key K", "tick");
        assertInstanceOf(CrunchMainScreen.class, mc().screen);

        // The pause screen hook is invoked by hand on a pause screen subclass; the button it adds
        // at 900,520 then opens the menu.
        PauseScreenMixin pause = new PauseScreenMixin(Component.literal("Game Menu")) {
        };
        mc().setScreenAndShow(pause);
        callMixin(PauseScreenMixin.class, pause, "crunch$addMenuButton", new CallbackInfo("init", true));
        run("click 900 520");
        assertInstanceOf(CrunchMainScreen.class, mc().screen);
    }

    @Test
    void tabsSearchScrollingAndCloseChooseWhatTheMenuShows() throws Exception {
        run("key K", "tick");
        // The tab at 150,124 is empty after reset and shows its empty message.
        assertTrue(run("click 150 124", "frame").contains("No features to show"));

        // The tab at 150,158 lists enabled features only: Weather Effects is on by default, the
        // hide-health-bar feature off.
        String enabled = run("click 150 158", "frame");
        assertTrue(enabled.contains(" Weather Effects\n"));
        assertFalse(enabled.contains(" Hide Vanilla Health Bar\n"));

        // The Chat tab limits the cards to its own category.
        String chat = run("click 150 254", "frame");
        assertTrue(chat.contains(" Chat Timestamps\n"));
        assertFalse(chat.contains(" Coordinates\n"));

        // Search also matches descriptions: typing FOV finds Zoom, whose name lacks it.
        assertTrue(run("click 700 64", "type FOV", "frame").contains(" Zoom\n"));

        // Three backspaces clear FOV; after the tab at 150,98 and three wheel steps down, the
        // first card has scrolled away and a later one is visible.
        String scrolled = run("key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "click 150 98", "scroll 500 300 -3", "frame");
        assertFalse(scrolled.contains(" Hide Vanilla Health Bar\n"));
        assertTrue(scrolled.contains(" Armor Durability\n"));

        // The close button at 870,62 leaves no screen open.
        run("click 870 62");
        assertNull(mc().screen);
    }

    @Test
    void aCardTogglesStarsAndOpensSettingsSavingEachChange() throws Exception {
        run("key K", "tick", "click 400 520");
        // No config file exists before the first change.
        assertFalse(Files.exists(TestClient.configFile()));
        // Searching fog toggle leaves one card, whose toggle at 400,130 enables visual.fog and
        // saves at once.
        run("click 700 64", "type fog toggle", "click 400 130");
        assertTrue(FeatureRegistry.get("visual.fog").orElseThrow().isEnabled());
        assertTrue(savedConfig().getAsJsonObject("features").getAsJsonObject("visual.fog").get("enabled").getAsBoolean());

        // The star at 280,100 favourites it, and favourites are saved as an array of ids.
        run("click 280 100");
        assertTrue(Favorites.isFavorite("visual.fog"));
        assertEquals("visual.fog", savedConfig().getAsJsonArray("favorites").get(0).getAsString());

        // The button at 505,100 opens the card's settings screen.
        run("click 505 100");
        assertInstanceOf(CrunchFeatureSettingsScreen.class, mc().screen);
    }

    /** The RGB of a pixel of the menu as drawn now. */
    private static int pixel(int x, int y) throws Exception {
        // Draws a frame, saves a screenshot to a temp PNG and reads one pixel back, masking off
        // the alpha byte.
        Path file = Files.createTempFile("menu", ".png");
        run("frame", "screenshot " + file);
        return ImageIO.read(file.toFile()).getRGB(x, y) & 0xFFFFFF;
    }

    @Test
    void highContrastDarkensThePanelAndCardsAndReadabilityNeverLightensTheBackdrop() throws Exception {
        run("key K", "tick");
        // The backdrop colour before any accessibility feature is the baseline.
        int backdrop = pixel(950, 530);

        TestClient.enable("accessibility.high_contrast", "accessibility.text_readability");
        // High contrast turns the panel pixel black and the card pixel one of two dark shades;
        // readability darkens the backdrop, compared on the blue channel.
        assertEquals(0x000000, pixel(75, 490));
        assertTrue(List.of(0x16181C, 0x22252B).contains(pixel(470, 140)));
        assertTrue((pixel(950, 530) & 0xFF) < (backdrop & 0xFF));
        // At opacity 0 the backdrop is exactly the baseline again, never lighter.
        VisualAndTooltipTest.<Double>setting("accessibility.text_readability", "opacity").set(0.0);
        assertEquals(backdrop, pixel(950, 530));
    }

    @Test
    void theKeybindsButtonOpensTheControlsScreenListingTheModsMappings() throws Exception {
        // The click at 150,462 opens vanilla's key binds screen, which lists Crunch and its
        // mappings, zoom bound to C.
        run("key K", "tick", "click 150 462");
        assertInstanceOf(KeyBindsScreen.class, mc().screen);
        String frame = run("frame");
        assertTrue(frame.contains(" Crunch\n"));
        assertTrue(frame.contains(" Open Crunch Menu\n"));
        assertTrue(frame.contains(" Zoom\n") && frame.contains(" C\n"));
    }
}
