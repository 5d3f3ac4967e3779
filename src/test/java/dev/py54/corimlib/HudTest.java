/*
 * Tests the HUD overlay lines, the HUD editor, the performance monitor screen and the hooks that
 * hide the vanilla health and hunger bars. Frames are rendered by TestClient, and its printed draw
 * output, one text per line with its x,y position, is searched for expected strings. reset also
 * clears the player's effects and helmet and the level's clock, which the line tests change.
 */
package dev.py54.corimlib;

import static dev.py54.corimlib.TestClient.callMixin;
import static dev.py54.corimlib.TestClient.enable;
import static dev.py54.corimlib.TestClient.mc;
import static dev.py54.corimlib.TestClient.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.py54.corimlib.gui.CrunchMainScreen;
import dev.py54.corimlib.gui.CrunchPerformanceMonitorScreen;
import dev.py54.corimlib.hud.FrameStats;
import dev.py54.corimlib.hud.HudLineFeature;
import dev.py54.corimlib.hud.HudOverlayElement;
import dev.py54.corimlib.hud.HudRegistry;
import dev.py54.corimlib.mixin.VanillaHudMixin;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** The HUD overlay, the HUD editor, the performance monitor and the vanilla bar toggles. */
class HudTest {
    @BeforeEach
    @AfterEach
    void reset() throws Exception {
        TestClient.reset();
        mc().player.getActiveEffects().clear();
        mc().player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        mc().level.clockTime = 0;
    }

    /**
     * Finds the registered line whose feature id is hud. followed by the given suffix, failing the
     * test if there is none.
     */
    private static HudLineFeature line(String id) {
        return HudRegistry.LINES.stream().filter(l -> l.feature.id().equals("hud." + id)).findFirst().orElseThrow();
    }

    @Test
    void enabledLinesStackWithNoGapsScaleAndAPinnedLineDrawsAtItsPosition() throws Exception {
        // Only four lines are enabled here, yet FPS and XYZ are drawn too, so the positions below
        // rely on those two being on by default.
        assertEquals(21, HudRegistry.LINES.size());
        enable("hud.health", "hud.armor_durability", "hud.biome", "hud.dimension");
        line("health").scale.set(2.0);
        line("dimension").customPosition.set(true);
        line("dimension").x.set(300);
        line("dimension").y.set(200);
        String frame = run("frame");
        assertTrue(frame.contains("  4,4 FPS: "));
        // Lines stack 10 pixels apart from 4,4; Health at scale 2.0 takes 20, so Biome lands at
        // 44, while Armor with no helmet worn draws nothing and leaves no gap.
        assertTrue(frame.contains("  4,14 XYZ: 0.0, 64.0, 0.0\n"));
        assertTrue(frame.contains("  4,24 Health: 20 / 20\n"));
        assertTrue(frame.contains("  4,44 Biome: plains\n"));
        assertTrue(frame.contains("  300,200 Dimension: overworld\n"));
        assertFalse(frame.contains("Armor"));
    }

    @Test
    void lineTextsFollowThePlayerAndTheWorld() throws Exception {
        enable("hud.direction", "hud.game_time", "hud.day_counter", "hud.armor_durability");
        // One full day plus 18000 ticks: the day counter reads 1 and game time 00:00.
        mc().level.clockTime = 24000 + 18000;
        ItemStack helmet = new ItemStack(new Item(Identifier.fromNamespaceAndPath("minecraft", "iron_helmet")));
        // 33 damage of 165 leaves 132, shown as 80%.
        helmet.setMaxDamage(165);
        helmet.setDamageValue(33);
        mc().player.setItemSlot(EquipmentSlot.HEAD, helmet);
        // 1250 ticks at 20 per second is 62.5 seconds, displayed as 1:02.
        mc().player.addEffect(new MobEffectInstance(new Holder<>(new MobEffect(Component.literal("Speed")), null), 1250));
        // A yaw of -90 is reported as facing E.
        String frame = run("player 0 64 0 -90", "frame");
        assertTrue(frame.contains(" Speed 1:02\n"));
        assertTrue(frame.contains(" Facing: E\n"));
        assertTrue(frame.contains(" Game Time: 00:00\n"));
        assertTrue(frame.contains(" Day: 1\n"));
        assertTrue(frame.contains(" Armor: 80%\n"));
    }

    @Test
    void theEditorPinsADraggedLineResetsAllAndHidesTheOverlay() throws Exception {
        // K opens the menu; the click at 150,414 opens the HUD editor.
        run("key K", "tick", "click 150 414");
        assertTrue(HudOverlayElement.editorOpen);
        String frame = run("frame");
        // FPS at 4,4 appears exactly once in the frame, so the overlay and the editor do not both
        // draw it.
        assertEquals(1, frame.split("\n  4,4 FPS: ", -1).length - 1);

        // FPS is stacked at 4,4 over the disabled Health line drawn there.
        run("click 10 8", "drag 200 150", "drag 300 200", "up 300 200");
        HudLineFeature fps = line("fps");
        assertTrue(fps.customPosition.get());
        // Dragging from 10,8 to 300,200 keeps the grab offset of 6,4 from the line's corner at
        // 4,4, giving 294,196.
        assertEquals(294, fps.x.get());
        assertEquals(196, fps.y.get());
        // Only the line picked up is pinned; the disabled Health line under it is untouched.
        assertFalse(line("health").customPosition.get());

        // The click at 400,520 resets every line, so FPS is unpinned and back at y 4.
        run("click 400 520");
        assertFalse(fps.customPosition.get());
        assertEquals(4, fps.y.get());

        // The click at 550,520 leaves the editor for the main menu.
        run("click 550 520");
        assertInstanceOf(CrunchMainScreen.class, mc().screen);
        assertFalse(HudOverlayElement.editorOpen);
    }

    @Test
    void thePerformanceMonitorShowsStatisticsOfTheFramesDrawn() throws Exception {
        // The click at 150,438 opens the performance monitor; rendering 80 frames gives it
        // statistics to show.
        run("key K", "tick", "click 150 438");
        assertInstanceOf(CrunchPerformanceMonitorScreen.class, mc().screen);
        String frame = run("frame 80");
        Matcher fps = Pattern.compile(" FPS: (\\d+)\n").matcher(frame);
        assertTrue(fps.find() && Integer.parseInt(fps.group(1)) > 0);
        // After those frames the frame-time history holds at least one non-zero value.
        assertTrue(Arrays.stream(FrameStats.history()).anyMatch(v -> v > 0));
        assertTrue(frame.contains(" Average FPS: ") && frame.contains(" Frame Time: ") && frame.contains(" Memory: "));
    }

    @Test
    void theVanillaHealthAndHungerBarsHideWhileTheirFeaturesAreOn() throws Exception {
        VanillaHudMixin mixin = new VanillaHudMixin() {
        };
        // Until their features are enabled, the hearts hook leaves its event uncancelled.
        assertFalse(hearts(mixin).isCancelled());

        enable("hud.hide_health_bar", "hud.hide_hunger_bar");
        CallbackInfo food = new CallbackInfo("extractFood", true);
        // The food hook is called directly with a null first argument; only whether it cancels is
        // checked.
        callMixin(VanillaHudMixin.class, mixin, "crunch$hideFood", null, mc().player, 1, 0, food);
        assertTrue(hearts(mixin).isCancelled());
        assertTrue(food.isCancelled());
    }

    /**
     * Calls the hearts hook with fixed arguments and a fresh cancellable CallbackInfo, returned so
     * the caller can check isCancelled.
     */
    private static CallbackInfo hearts(VanillaHudMixin mixin) throws Exception {
        CallbackInfo ci = new CallbackInfo("extractHearts", true);
        callMixin(VanillaHudMixin.class, mixin, "crunch$hideHearts", null, mc().player, 0, 0, 1, 10, 20f, 20, 20, 0, false, ci);
        return ci;
    }
}
