/*
 * Opens a feature's settings page through the menu search and works its controls with launcher
 * clicks, drags and key presses. It then reads back what was written to the config file.
 * openSettings clears the screen before each search, so one test can open several pages in a row.
 * Each assertion on the saved JSON shows the change was persisted at that point. A feature built
 * inside the test checks key capture on a page created directly.
 */
package dev.py54.corimlib;

import static dev.py54.corimlib.TestClient.mc;
import static dev.py54.corimlib.TestClient.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import dev.py54.corimlib.feature.Category;
import dev.py54.corimlib.feature.Feature;
import dev.py54.corimlib.feature.FeatureRegistry;
import dev.py54.corimlib.gui.CrunchFeatureSettingsScreen;
import dev.py54.corimlib.gui.CrunchMainScreen;
import dev.py54.corimlib.settings.IntSetting;
import dev.py54.corimlib.settings.KeybindSetting;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** A feature's settings page: one control per setting kind, reset and back, each change saved. */
class SettingsScreenTest {
    @BeforeEach
    void reset() throws Exception {
        TestClient.reset();
    }

    /** Opens the settings of the first feature the search finds, through its card's gear. */
    private static void openSettings(String query) throws Exception {
        // Clearing the screen first lets the same key K sequence open the menu from any state;
        // (700, 64) focuses the search box and (505, 100) is the gear on the first card.
        mc().setScreenAndShow(null);
        run("key K", "tick", "click 700 64", "type " + query, "click 505 100");
        assertInstanceOf(CrunchFeatureSettingsScreen.class, mc().screen);
    }

    private static JsonObject saved(String featureId) throws Exception {
        // Reads features.<id>.settings from the config file, so the checked value is the one
        // written to disk, not the live setting.
        return MenuTest.savedConfig().getAsJsonObject("features").getAsJsonObject(featureId).getAsJsonObject("settings");
    }

    @Test
    void eachSettingKindHasItsControlAndEveryChangeIsSaved() throws Exception {
        // Fullbright: a decimal slider, then a toggle button.
        openSettings("fullbright");
        // The press and release on the slider sets intensity to 2.5, and the click on the row
        // below switches smooth off.
        run("click 614 60", "up 614 60", "click 600 84");
        assertEquals(2.5, saved("visual.fullbright").get("intensity").getAsDouble());
        assertFalse(saved("visual.fullbright").get("smooth").getAsBoolean());

        // Zoom: a whole-number slider dragged to its low end.
        openSettings("zoom");
        // Dragging left past the slider's end clamps fov to its minimum, 5.
        run("click 700 60", "drag 400 60", "up 400 60");
        assertEquals(5, saved("controls.zoom").get("fov").getAsInt());

        // Colored Enchantments: the enum cycles, the hex box sets a colour, Back saves and returns.
        openSettings("colored");
        // The first click cycles the mode one step, to MAX_LEVEL_RAINBOW; the second focuses the
        // hex box.
        run("click 600 60", "click 600 84");
        // Seven backspaces clear a #RRGGBB value, which is seven characters long, before the new
        // colour is typed.
        for (int i = 0; i < 7; i++) run("key BACKSPACE");
        run("type #00FF00", "click 600 170");
        assertInstanceOf(CrunchMainScreen.class, mc().screen);
        assertEquals("MAX_LEVEL_RAINBOW", saved("tooltip.colored_enchants").get("mode").getAsString());
        // #00FF00 is stored as an ARGB int with full alpha, 0xFF00FF00.
        assertEquals(0xFF00FF00, saved("tooltip.colored_enchants").get("level1_color").getAsInt());

        // Keyword Highlighting: a text box.
        openSettings("keyword");
        run("click 600 52", "type creeper", "click 600 88");
        assertEquals("creeper", saved("chat.keyword_highlight").get("keywords").getAsString());
    }

    @Test
    void resetPutsTheFeatureBackToItsDefaults() throws Exception {
        openSettings("zoom");
        // After fov is moved off its default, the reset button at (300, 122) saves 20 again, and
        // the page stays open instead of returning.
        run("click 740 60", "up 740 60", "click 300 122");
        assertEquals(20, saved("controls.zoom").get("fov").getAsInt());
        assertInstanceOf(CrunchFeatureSettingsScreen.class, mc().screen);
    }

    @Test
    void aKeySettingCapturesTheNextKeyPressed() throws Exception {
        // The key setting starts at code 0, which the page shows as Unbound.
        KeybindSetting key = new KeybindSetting("key", "Key", "The key to press.", 0);
        Feature feature = new Feature("test.key", "Key Test", "A caller's feature with a key.", Category.CONTROLS, false)
                .addSetting(key);
        mc().setScreenAndShow(new CrunchFeatureSettingsScreen(null, feature));
        assertTrue(run("frame").contains(" Unbound\n"));
        // Clicking the key button puts it into capture mode, so the next key press becomes the
        // value.
        assertTrue(run("click 600 50", "frame").contains(" Press any key...\n"));
        run("key J");
        assertEquals(GLFW.GLFW_KEY_J, key.get());
        assertTrue(run("frame").contains(" Key " + GLFW.GLFW_KEY_J + "\n"));
    }

    @Test
    void resetAllPutsEveryFeatureBackToItsDefaults() {
        Feature zoom = FeatureRegistry.get("controls.zoom").orElseThrow();
        zoom.setEnabled(false);
        TestClient.enable("visual.fog");
        ((IntSetting) zoom.settings().get(0)).set(45);
        // resetAll restores each feature's enabled default (zoom on, fog off) along with its
        // settings' defaults (fov 20).
        FeatureRegistry.resetAll();
        assertTrue(zoom.isEnabled());
        assertEquals(20, zoom.settings().get(0).get());
        assertFalse(FeatureRegistry.get("visual.fog").orElseThrow().isEnabled());
    }
}
