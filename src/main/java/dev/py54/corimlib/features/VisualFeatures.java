/*
 * Registers visual features that either write vanilla client options when toggled or expose their
 * state through public query methods. Fullbright and Brightness (Gamma) each switch the other off
 * when enabled. Toggle callbacks set the option, and setting change callbacks re-apply it only
 * while the owning feature is enabled, so editing a setting of a disabled feature leaves the
 * option alone. Fullbright changes no option here; instead, shouldOverrideBrightness and
 * fullbrightIntensity report its state and its eased intensity to callers.
 */
package dev.py54.corimlib.features;

import dev.py54.corimlib.feature.Category;
import dev.py54.corimlib.feature.Feature;
import dev.py54.corimlib.feature.FeatureRegistry;
import dev.py54.corimlib.settings.BooleanSetting;
import dev.py54.corimlib.settings.DecimalSetting;
import dev.py54.corimlib.settings.EnumSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.fog.FogRenderer;
import net.minecraft.server.level.ParticleStatus;

public final class VisualFeatures {

    private static Feature fullbright, gamma, fogToggle, weatherToggle;
    private static DecimalSetting fullbrightIntensity;
    private static BooleanSetting fullbrightSmooth, fullbrightNether, fullbrightEnd;

    /** Smoothly ramps toward a target intensity rather than snapping. */
    private static double currentIntensity;

    private VisualFeatures() {}

    public static void register() {
        fullbright = new Feature("visual.fullbright", "Fullbright",
                        "Makes dark areas brighter. Turns off Brightness (Gamma) if that's on - the two override the same rendering "
                                + "and can't both be active.",
                        Category.VISUAL, false);
        fullbrightIntensity =
                new DecimalSetting("intensity", "Intensity", "How bright to force lit areas.", 5.0, 0.0, 5.0, 0.1);
        fullbrightSmooth = new BooleanSetting("smooth", "Smooth Transition", "Fade toward the target brightness instead of snapping.", true);
        fullbrightNether = new BooleanSetting("apply_nether", "Apply in Nether", "Also apply fullbright in the Nether.", true);
        fullbrightEnd = new BooleanSetting("apply_end", "Apply in End", "Also apply fullbright in the End.", true);
        fullbright.addSetting(fullbrightIntensity)
                .addSetting(fullbrightSmooth)
                .addSetting(fullbrightNether)
                .addSetting(fullbrightEnd);
        FeatureRegistry.register(fullbright);

        gamma = new Feature("visual.gamma", "Brightness (Gamma)",
                        "Adjusts vanilla brightness/gamma. Turns off Fullbright if that's on - the two override the same rendering "
                                + "and can't both be active.",
                        Category.VISUAL, false);
        DecimalSetting gammaValue = new DecimalSetting("value", "Gamma", "Vanilla brightness slider value.", 1.0, 0.0, 1.0, 0.05);
        gamma.addSetting(gammaValue);
        // Disabling resets gamma to 1.0 through applyOptionOverride, and enabling also turns
        // Fullbright off.
        gamma.onToggle(enabled -> {
            applyOptionOverride(enabled, gammaValue.get());
            if (enabled && fullbright.isEnabled()) fullbright.setEnabled(false);
        });
        gammaValue.onChange(v -> {
            if (gamma.isEnabled()) applyOptionOverride(true, v);
        });
        FeatureRegistry.register(gamma);

        // Together with the gamma handler, enabling either feature disables the other. Disabling
        // one never re-enables the other.
        fullbright.onToggle(enabled -> {
            if (enabled && gamma.isEnabled()) gamma.setEnabled(false);
        });

        fogToggle = new Feature("visual.fog", "Fog Toggle",
                "Toggles world fog rendering (same as vanilla F3+N).", Category.VISUAL, false);
        // The same call runs whether the feature is being enabled or disabled, because the enabled
        // flag is not passed to toggleFog.
        fogToggle.onToggle(enabled -> FogRenderer.toggleFog());
        FeatureRegistry.register(fogToggle);

        weatherToggle = new Feature("visual.weather", "Weather Effects",
                "Toggles rain/snow visual rendering.", Category.VISUAL, true);
        FeatureRegistry.register(weatherToggle);

        Feature particleReduction = new Feature("visual.particles", "Particle Reduction",
                "Reduces or disables particle rendering.", Category.VISUAL, false);
        EnumSetting<ParticleStatus> particleLevel =
                new EnumSetting<>("level", "Level", "Particle amount.", ParticleStatus.DECREASED, ParticleStatus.values());
        particleReduction.addSetting(particleLevel);
        // Disabling sets particles to ParticleStatus.ALL, not to whatever value the option held
        // before enabling.
        particleReduction.onToggle(enabled ->
                Minecraft.getInstance().options.particles().set(enabled ? particleLevel.get() : ParticleStatus.ALL));
        particleLevel.onChange(v -> {
            if (particleReduction.isEnabled()) Minecraft.getInstance().options.particles().set(v);
        });
        FeatureRegistry.register(particleReduction);

        Feature entityShadows = new Feature("visual.entity_shadows", "Entity Shadows",
                "Toggles entity shadow rendering.", Category.VISUAL, true);
        // The option mirrors the feature state directly; there is no separate setting.
        entityShadows.onToggle(enabled -> Minecraft.getInstance().options.entityShadows().set(enabled));
        FeatureRegistry.register(entityShadows);

        Feature vignette = new Feature("visual.vignette", "Vignette",
                "Toggles the screen-edge darkening vignette.", Category.VISUAL, true);
        vignette.onToggle(enabled -> Minecraft.getInstance().options.vignette().set(enabled));
        FeatureRegistry.register(vignette);

        Feature viewBobbing = new Feature("visual.view_bobbing", "View Bobbing",
                "Toggles the camera bob while walking.", Category.VISUAL, true);
        viewBobbing.onToggle(enabled -> Minecraft.getInstance().options.bobView().set(enabled));
        FeatureRegistry.register(viewBobbing);

        Feature screenEffects = new Feature("visual.screen_effects", "Screen Effect Reduction",
                "Reduces nausea/portal screen distortion strength.", Category.VISUAL, false);
        DecimalSetting screenEffectScale = new DecimalSetting("scale", "Effect Strength",
                "0 = none, 1 = full vanilla strength.", 0.0, 0.0, 1.0, 0.05);
        screenEffects.addSetting(screenEffectScale);
        // Disabling restores full strength, 1.0, not the option's earlier value.
        screenEffects.onToggle(enabled ->
                Minecraft.getInstance().options.screenEffectScale().set(enabled ? screenEffectScale.get() : 1.0));
        screenEffectScale.onChange(v -> {
            if (screenEffects.isEnabled()) Minecraft.getInstance().options.screenEffectScale().set(v);
        });
        FeatureRegistry.register(screenEffects);
    }

    /** Sets the vanilla gamma option to {@code value}, or back to 1.0 when disabled. */
    private static void applyOptionOverride(boolean enabled, double value) {
        // Example: enabling with a slider value of 0.5 sets gamma to 0.5, and any disable sets it
        // to 1.0.
        Minecraft.getInstance().options.gamma().set(enabled ? value : 1.0);
    }

    /** Whether fullbright should override brightness in the current dimension. */
    public static boolean shouldOverrideBrightness() {
        if (!fullbright.isEnabled()) return false;
        ClientLevel level = Minecraft.getInstance().level;
        // With no level loaded, such as on the title screen, fullbright applies whenever it is
        // enabled.
        if (level == null) return true;
        // Only the path is compared, so a the_nether or the_end path from any namespace matches.
        // All other dimensions always get fullbright.
        String dim = level.dimension().identifier().getPath();
        if (dim.equals("the_nether") && !fullbrightNether.get()) return false;
        if (dim.equals("the_end") && !fullbrightEnd.get()) return false;
        return true;
    }

    /** Current fullbright intensity, eased toward the target when smoothing is on. */
    public static double fullbrightIntensity() {
        double target = fullbrightIntensity.get();
        if (!fullbrightSmooth.get()) {
            // Snapping also updates currentIntensity, so turning smoothing back on eases from the
            // current target instead of from an old value.
            currentIntensity = target;
        } else {
            // Ease-out smoothing toward target on each call.
            currentIntensity += (target - currentIntensity) * 0.1;
        }
        return currentIntensity;
    }

    /**
     * Weather Effects has no toggle callback; its state is only exposed here for callers to query.
     */
    public static boolean weatherEffectsEnabled() { return weatherToggle.isEnabled(); }
}
