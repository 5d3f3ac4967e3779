/*
 * Checks that the performance features write their values into the shared client's game options,
 * and that the screenshot handler moves and renames new files. Every test runs against the one
 * TestClient instance. Feature toggles and settings are changed through FeatureRegistry and the
 * setting helper borrowed from VisualAndTooltipTest. Each test then reads the effect straight from
 * Options, from the launcher's options command, or from the callback's return value.
 */
package dev.py54.corimlib;

import static dev.py54.corimlib.TestClient.callMixin;
import static dev.py54.corimlib.TestClient.enable;
import static dev.py54.corimlib.TestClient.mc;
import static dev.py54.corimlib.TestClient.run;
import static dev.py54.corimlib.VisualAndTooltipTest.setting;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.py54.corimlib.config.ConfigManager;
import dev.py54.corimlib.feature.FeatureRegistry;
import dev.py54.corimlib.features.PerformanceFeatures.Preset;
import dev.py54.corimlib.mixin.ScreenshotMixin;

import java.io.File;
import java.nio.file.Path;
import java.time.LocalDate;

import net.minecraft.client.CloudStatus;
import net.minecraft.client.Options;
import net.minecraft.client.Screenshot;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** The performance and screenshot features. */
class PerformanceAndScreenshotsTest {
    @BeforeEach
    @AfterEach
    void reset() throws Exception {
        TestClient.reset();
        // Render distance 12 and bobbing on are set explicitly so each test starts from the values
        // its assertions expect when no preset has been applied.
        mc().options.renderDistance().set(12);
        mc().options.bobView().set(true);
    }

    @Test
    void presetsApplyOnlyWhileTheirFeatureAndTheMasterSwitchAreOn() {
        Options options = mc().options;
        // Choosing a preset while its feature is still off leaves the options alone, so distance
        // stays at 12.
        setting("performance.preset", "preset").set(Preset.POTATO);
        assertEquals(12, options.renderDistance().get());
        setting("performance.preset", "preset").set(Preset.BALANCED);
        // Enabling the feature applies the preset already chosen: BALANCED gives distance 10 and
        // fast clouds.
        enable("performance.preset");
        assertEquals(10, options.renderDistance().get());
        assertEquals(CloudStatus.FAST, options.cloudStatus().get());
        // With the feature on, changing the setting applies at once: POTATO gives distance 4 and
        // turns bobbing off.
        setting("performance.preset", "preset").set(Preset.POTATO);
        assertEquals(4, options.renderDistance().get());
        assertFalse(options.bobView().get());

        options.renderDistance().set(12);
        // CUSTOM applies nothing, so the 12 set by hand just above survives.
        setting("performance.preset", "preset").set(Preset.CUSTOM);
        assertEquals(12, options.renderDistance().get());

        // Turning off the performance.enabled master switch stops presets from applying even while
        // the preset feature itself stays on.
        FeatureRegistry.get("performance.enabled").orElseThrow().setEnabled(false);
        setting("performance.preset", "preset").set(Preset.MAXIMUM_FPS);
        assertEquals(12, options.renderDistance().get());
    }

    @Test
    void loadingASavedPresetGivesTheOptionsThatChoosingItGives(@TempDir Path dir) throws Exception {
        Options options = mc().options;
        options.renderDistance().set(16);
        setting("performance.preset", "preset").set(Preset.VISUAL_QUALITY);
        enable("performance.preset");
        Path file = dir.resolve("crunch.json");
        ConfigManager.save(file);
        // The options printout taken while the preset was chosen live is the reference the
        // reloaded config must reproduce.
        String chosen = run("options");

        TestClient.reset();
        // Options are pushed to other values before loading, so the equality only holds if loading
        // the file applies the saved preset again.
        options.renderDistance().set(16);
        options.simulationDistance().set(12);
        ConfigManager.load(file);
        assertEquals(chosen, run("options"));
    }

    @Test
    void cloudsAndBiomeBlendFollowTheirFeatures() throws Exception {
        Options options = mc().options;
        enable("performance.disable_clouds", "performance.biome_blend");
        assertEquals(CloudStatus.OFF, options.cloudStatus().get());
        assertEquals(0, options.biomeBlendRadius().get());
        // With the feature on, a radius change reaches the option straight away.
        setting("performance.biome_blend", "radius").set(5);
        assertEquals(5, options.biomeBlendRadius().get());
        // Reset must give back the game's own values: fancy clouds and blend radius 2.
        TestClient.reset();
        assertEquals(CloudStatus.FANCY, options.cloudStatus().get());
        assertEquals(2, options.biomeBlendRadius().get());
    }

    @Test
    void newScreenshotsGetThePrefixAndADatedFolderAndTheKeyOpensTheFolder() throws Exception {
        File screenshots = new File(mc().gameDirectory, "screenshots");
        assertFalse(screenshots.exists());
        // The folder does not exist yet; binding O, pressing it and ticking must leave it created.
        run("bind key.crunch.open_screenshots O", "key O", "tick");
        assertTrue(screenshots.isDirectory());

        enable("screenshot.organization", "screenshot.naming");
        File original = Screenshot.getFile(mc().gameDirectory);
        // The callback starts out holding the game's own file, as the injected handler would
        // receive it, and the handler replaces its return value.
        CallbackInfoReturnable<File> cir = new CallbackInfoReturnable<>("getFile", true, original);
        callMixin(ScreenshotMixin.class, null, "crunch$organize", mc().gameDirectory, cir);
        // With both features on, the file goes into a folder named by LocalDate.now() and its name
        // gets the crunch_ prefix.
        assertEquals(new File(new File(screenshots, LocalDate.now().toString()), "crunch_" + original.getName()),
                cir.getReturnValue());
        // The handler must also create the dated folder on disk, not only build the path.
        assertTrue(cir.getReturnValue().getParentFile().isDirectory());
    }
}
