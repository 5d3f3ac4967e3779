/*
 * Registers four accessibility features with the feature registry. The camera feature works only
 * through its callbacks, which write vanilla's damage tilt strength. The other three are kept in
 * static fields and read through the query methods; ChatFeatures, for example, checks the sound
 * notification switch before it plays a mention alert.
 */
package dev.py54.corimlib.features;

import dev.py54.corimlib.feature.Category;
import dev.py54.corimlib.feature.Feature;
import dev.py54.corimlib.feature.FeatureRegistry;
import dev.py54.corimlib.settings.DecimalSetting;

import net.minecraft.client.Minecraft;

/**
 * Registers the accessibility toggles and exposes four queries on them; register() must
 * run before those queries, or they see null fields.
 */
public final class AccessibilityFeatures {

    private static Feature soundNotifications;
    private static Feature highContrastUi;
    private static Feature textReadability;
    private static DecimalSetting textBackgroundOpacity;

    private AccessibilityFeatures() {}

    public static void register() {
        // Kept local because its whole effect runs through the two callbacks below, so nothing
        // needs to query it later.
        Feature reducedCameraMovement = new Feature("accessibility.camera_movement", "Reduced Camera Movement",
                "Reduces camera shake/tilt from damage and other effects.", Category.ACCESSIBILITY, false);
        DecimalSetting strength = new DecimalSetting("strength", "Strength",
                "0 = no tilt, 1 = full vanilla strength.", 0.0, 0.0, 1.0, 0.05);
        reducedCameraMovement.addSetting(strength);
        // When on, tilt takes the slider value; when off, it is set to 1.0 rather than back to an
        // earlier value. Example: with strength 0.3, enabling gives tilt 0.3 and disabling gives
        // 1.0.
        reducedCameraMovement.onToggle(enabled -> Minecraft.getInstance().options.damageTiltStrength()
                .set(enabled ? strength.get() : 1.0));
        // Slider changes apply live only while the feature is on; while it is off, the value is
        // just stored until the next enable.
        strength.onChange(v -> {
            if (reducedCameraMovement.isEnabled()) {
                Minecraft.getInstance().options.damageTiltStrength().set(v);
            }
        });
        FeatureRegistry.register(reducedCameraMovement);

        soundNotifications = new Feature("accessibility.sound_notifications", "Sound Notification Controls",
                "Enables sound alerts for Crunch notifications (e.g. chat mentions).", Category.ACCESSIBILITY, true);
        FeatureRegistry.register(soundNotifications);

        highContrastUi = new Feature("accessibility.high_contrast", "High-Contrast Crunch UI",
                "Increases background contrast in the Crunch menu itself.", Category.ACCESSIBILITY, false);
        FeatureRegistry.register(highContrastUi);

        textReadability = new Feature("accessibility.text_readability", "Text Readability",
                "Increases the text background opacity in the Crunch menu.", Category.ACCESSIBILITY, false);
        // The menu's theme reads it as the backdrop's opacity while the feature is on; the 0.6
        // default sits inside the 0..1 range in 0.05 steps.
        textBackgroundOpacity = new DecimalSetting("opacity", "Background Opacity",
                "Backdrop strength behind Crunch menu text.", 0.6, 0.0, 1.0, 0.05);
        textReadability.addSetting(textBackgroundOpacity);
        FeatureRegistry.register(textReadability);
    }

    /**
     * Read by ChatFeatures.onChat, which plays no mention sound while this is off.
     */
    public static boolean soundNotificationsEnabled() { return soundNotifications.isEnabled(); }
    public static boolean highContrastUiEnabled() { return highContrastUi.isEnabled(); }
    public static boolean textReadabilityEnabled() { return textReadability.isEnabled(); }
    public static double textBackgroundOpacity() { return textBackgroundOpacity.get(); }
}
