/*
 * Registers the control features, the zoom and perspective keys, and a client tick handler. Each
 * tick, onTick zooms while the feature is on and the key is held. On the first zoomed tick it
 * saves the player's FOV and sensitivity, then overrides them on every tick. When zoom ends, it
 * writes the saved values back, clears them and saves the config. savedFov >= 0 marks an active
 * zoom, which isZoomActive reports. adjustZoomFov changes the zoom FOV setting, and the next
 * zoomed tick picks it up.
 */
package dev.py54.corimlib.features;

import com.mojang.blaze3d.platform.InputConstants;

import dev.py54.corimlib.Corim;
import dev.py54.corimlib.CorimKeybinds;
import dev.py54.corimlib.CorimPaths;
import dev.py54.corimlib.config.ConfigManager;
import dev.py54.corimlib.feature.Category;
import dev.py54.corimlib.feature.Feature;
import dev.py54.corimlib.feature.FeatureRegistry;
import dev.py54.corimlib.settings.DecimalSetting;
import dev.py54.corimlib.settings.IntSetting;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

import org.lwjgl.glfw.GLFW;

public final class ControlsFeatures {

    private static KeyMapping zoomKey;
    private static KeyMapping perspectiveKey;
    private static Feature zoomFeature;
    private static Feature perspectiveSwitch;
    private static IntSetting zoomFov;
    private static DecimalSetting zoomLookSensitivity;
    /**
     * -1 means nothing is saved. A saved FOV value is never negative, so savedFov >= 0 means a
     * zoom is in progress.
     */
    private static int savedFov = -1;
    private static double savedSensitivity = -1.0;

    private ControlsFeatures() {}

    public static void register() {
        zoomFeature = new Feature("controls.zoom", "Zoom",
                "Hold the zoom key to reduce FOV like a spyglass. While zoomed: scroll to adjust the "
                        + "zoom amount live, and mouse look is slowed down for precise aiming.",
                Category.CONTROLS, true);
        // Default 20, range 5 to 60.
        zoomFov = new IntSetting("fov", "Zoom FOV",
                "Field of view while zoomed. Scroll while zoomed to adjust this live.", 20, 5, 60);
        zoomLookSensitivity = new DecimalSetting("look_sensitivity", "Zoom Look Sensitivity",
                "Mouse look speed multiplier while zoomed - lower is slower/more precise.",
                0.5, 0.1, 1.0, 0.05);
        // addSetting returns the feature, which allows the chained call.
        zoomFeature.addSetting(zoomFov).addSetting(zoomLookSensitivity);
        FeatureRegistry.register(zoomFeature);

        Feature toggleSprint = new Feature("controls.toggle_sprint", "Toggle Sprint",
                "Sprint toggles on/off instead of requiring hold.", Category.CONTROLS, false);
        // Writes the vanilla option directly; turning the feature off sets false and does not
        // restore an earlier value.
        toggleSprint.onToggle(enabled -> Minecraft.getInstance().options.toggleSprint().set(enabled));
        FeatureRegistry.register(toggleSprint);

        Feature toggleSneak = new Feature("controls.toggle_sneak", "Toggle Sneak",
                "Sneak toggles on/off instead of requiring hold.", Category.CONTROLS, false);
        toggleSneak.onToggle(enabled -> Minecraft.getInstance().options.toggleCrouch().set(enabled));
        FeatureRegistry.register(toggleSneak);

        perspectiveSwitch = new Feature("controls.perspective", "Quick Perspective Switching",
                "Adds a keybind to cycle first/third person.", Category.CONTROLS, true);
        FeatureRegistry.register(perspectiveSwitch);

        // Zoom defaults to C; perspective switching starts unbound.
        zoomKey = new KeyMapping("key.crunch.zoom", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_C,
                CorimKeybinds.CATEGORY);
        Corim.bridge().registerKeybind(zoomKey);
        perspectiveKey = new KeyMapping("key.crunch.perspective", InputConstants.Type.KEYSYM, -1,
                CorimKeybinds.CATEGORY);
        Corim.bridge().registerKeybind(perspectiveKey);

        Corim.bridge().onClientTick(ControlsFeatures::onTick);
    }

    private static void onTick(Minecraft mc) {
        if (mc.options == null) {
            return;
        }
        if (zoomFeature.isEnabled() && zoomKey.isDown()) {
            // Saved only on the first zoomed tick, so each tick scales from the original
            // sensitivity instead of compounding. Example: 0.5 times 0.5 gives 0.25 on every tick,
            // not 0.125 on the next.
            if (savedFov < 0) {
                savedFov = mc.options.fov().get();
                savedSensitivity = mc.options.sensitivity().get();
            }
            // Reapplied every tick, so a scroll through adjustZoomFov shows on the next tick.
            mc.options.fov().set(zoomFov.get());
            // Slow mouse look while zoomed for steadier aim.
            mc.options.sensitivity().set(savedSensitivity * zoomLookSensitivity.get());
        } else if (savedFov >= 0) {
            mc.options.fov().set(savedFov);
            mc.options.sensitivity().set(savedSensitivity);
            savedFov = -1;
            savedSensitivity = -1.0;
            // Runs once per zoom end, after the options are restored and both saved fields are
            // reset.
            ConfigManager.save(CorimPaths.configFile());
        }
        // Presses are drained while the feature is off too, so they never fire once it is back on.
        while (perspectiveKey.consumeClick()) {
            if (perspectiveSwitch.isEnabled()) mc.options.setCameraType(mc.options.getCameraType().cycle());
        }
    }

    /**
     * True from the first zoomed tick through the tick that restores the options.
     */
    public static boolean isZoomActive() { return savedFov >= 0; }

    /** Adjusts the zoom level live while zoom is held - called from a mouse-scroll event. */
    public static void adjustZoomFov(double wheelDelta) {
        // Math.signum turns any wheel delta into one step, and a positive delta narrows the FOV.
        // Example: 20 becomes 19 on one scroll up and 21 on one scroll down; a delta of 0 changes
        // nothing.
        zoomFov.set(zoomFov.get() - (int) Math.signum(wheelDelta));
    }
}
