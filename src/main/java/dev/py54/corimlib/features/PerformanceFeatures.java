/*
 * Registers a master switch, a preset feature with an enum choice, and the cloud and biome blend
 * features. applyPreset runs when the preset feature is turned on, or when the choice changes
 * while it is on. It writes nothing for CUSTOM or while the master switch is off. The cloud and
 * biome blend features write vanilla options straight from their own callbacks and do not check
 * the master switch. Turning a feature off writes a fixed value, FANCY clouds or blend radius 2,
 * instead of the player's earlier setting.
 */
package dev.py54.corimlib.features;

import dev.py54.corimlib.feature.Category;
import dev.py54.corimlib.feature.Feature;
import dev.py54.corimlib.feature.FeatureRegistry;
import dev.py54.corimlib.settings.EnumSetting;
import dev.py54.corimlib.settings.IntSetting;

import net.minecraft.client.CloudStatus;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.server.level.ParticleStatus;

/**
 * Performance tweaks applied through Minecraft's public client options (render distance, particles,
 * shadows, vignette, biome blend, clouds, bob view, mipmaps).
 */
public final class PerformanceFeatures {

    /**
     * CUSTOM applies nothing in applyPreset; the other four each set their own group of options.
     */
    public enum Preset { CUSTOM, MAXIMUM_FPS, BALANCED, VISUAL_QUALITY, POTATO }

    /**
     * Read through isEnabled, whose only reader here is applyPreset.
     */
    private static Feature masterToggle;

    private PerformanceFeatures() {}

    public static void register() {
        masterToggle = new Feature("performance.enabled", "Performance Optimizations",
                "Master switch for Crunch's video-settings-based performance tweaks (the Performance "
                        + "Preset below). QoL features keep working when this is off.",
                Category.PERFORMANCE, true);
        FeatureRegistry.register(masterToggle);

        Feature presetFeature = new Feature("performance.preset", "Performance Preset",
                "Applies a bundle of render-distance/particle/shadow settings.", Category.PERFORMANCE, false);
        EnumSetting<Preset> preset = new EnumSetting<>("preset", "Preset", "Which preset to apply.",
                Preset.BALANCED, Preset.values());
        presetFeature.addSetting(preset);
        // Changing the preset applies it only while the preset feature is on, like the other
        // settings here.
        preset.onChange(chosen -> {
            if (presetFeature.isEnabled()) {
                applyPreset(chosen);
            }
        });
        // Turning the feature off leaves the applied options as they are. Turning the master
        // switch on later does not re-apply; only this toggle or a preset change does.
        presetFeature.onToggle(enabled -> {
            if (enabled) {
                applyPreset(preset.get());
            }
        });
        FeatureRegistry.register(presetFeature);

        Feature disableClouds = new Feature("performance.disable_clouds", "Disable Clouds",
                "Turns off cloud rendering - a real (if small) render-time cost, same as vanilla's "
                        + "Clouds video setting.", Category.PERFORMANCE, false);
        // Off writes FANCY, whatever the clouds were before.
        disableClouds.onToggle(enabled -> Minecraft.getInstance().options.cloudStatus()
                .set(enabled ? CloudStatus.OFF : CloudStatus.FANCY));
        FeatureRegistry.register(disableClouds);

        Feature biomeBlend = new Feature("performance.biome_blend", "Reduced Biome Blending",
                "Lowers the biome color blend radius - fewer neighboring biomes sampled per block "
                        + "face, same as vanilla's Biome Blend video setting.", Category.PERFORMANCE, false);
        IntSetting biomeBlendRadius = new IntSetting("radius", "Blend Radius",
                "0 = off (fastest), vanilla default is 2, max is 7.", 0, 0, 7);
        biomeBlend.addSetting(biomeBlendRadius);
        // Example: with radius 3, enabling sets 3 and disabling sets 2.
        biomeBlend.onToggle(enabled -> Minecraft.getInstance().options.biomeBlendRadius()
                .set(enabled ? biomeBlendRadius.get() : 2));
        // Slider changes apply live only while the feature is on.
        biomeBlendRadius.onChange(v -> {
            if (biomeBlend.isEnabled()) {
                Minecraft.getInstance().options.biomeBlendRadius().set(v);
            }
        });
        FeatureRegistry.register(biomeBlend);
    }

    public static boolean isEnabled() { return masterToggle.isEnabled(); }

    /**
     * CUSTOM leaves every option untouched, so the user's own video settings survive choosing it;
     * nothing is applied while the master switch is off.
     */
    private static void applyPreset(Preset preset) {
        if (preset == Preset.CUSTOM || !isEnabled()) {
            return;
        }
        Options options = Minecraft.getInstance().options;
        switch (preset) {
            case MAXIMUM_FPS -> {
                // Only lowers: 12 becomes 6, and 4 stays 4. Simulation distance works the same
                // way.
                options.renderDistance().set(Math.min(options.renderDistance().get(), 6));
                options.simulationDistance().set(Math.min(options.simulationDistance().get(), 6));
                options.entityDistanceScaling().set(0.5);
                options.particles().set(ParticleStatus.MINIMAL);
                options.entityShadows().set(false);
                options.vignette().set(false);
                options.mipmapLevels().set(0);
                options.cloudStatus().set(CloudStatus.OFF);
                options.biomeBlendRadius().set(0);
            }
            case BALANCED -> {
                // Clamps into 8 to 10: 4 becomes 8, 16 becomes 10, and 9 stays 9.
                options.renderDistance().set(Math.min(Math.max(options.renderDistance().get(), 8), 10));
                options.simulationDistance().set(8);
                options.entityDistanceScaling().set(0.75);
                options.particles().set(ParticleStatus.DECREASED);
                options.entityShadows().set(true);
                options.vignette().set(true);
                options.cloudStatus().set(CloudStatus.FAST);
                options.biomeBlendRadius().set(1);
            }
            case VISUAL_QUALITY -> {
                // Only raises: 8 becomes 12, and 16 stays 16.
                options.renderDistance().set(Math.max(options.renderDistance().get(), 12));
                options.simulationDistance().set(Math.max(options.simulationDistance().get(), 10));
                options.entityDistanceScaling().set(1.0);
                options.particles().set(ParticleStatus.ALL);
                options.entityShadows().set(true);
                options.vignette().set(true);
                options.cloudStatus().set(CloudStatus.FANCY);
                options.biomeBlendRadius().set(2);
            }
            case POTATO -> {
                // Fixed values, whatever was set before. bobView is touched only here; mipmaps are
                // touched only here and in MAXIMUM_FPS, and the other presets leave them alone.
                options.renderDistance().set(4);
                options.simulationDistance().set(4);
                options.entityDistanceScaling().set(0.5);
                options.particles().set(ParticleStatus.MINIMAL);
                options.entityShadows().set(false);
                options.vignette().set(false);
                options.bobView().set(false);
                options.mipmapLevels().set(0);
                options.cloudStatus().set(CloudStatus.OFF);
                options.biomeBlendRadius().set(0);
            }
            // With CUSTOM returned above, every constant already has its own case, so this branch
            // does not run for the current values.
            default -> { }
        }
    }
}
