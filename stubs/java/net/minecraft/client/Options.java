// Stand-in for Minecraft's Options, for this mod's runs outside the game: the options the mod
// changes, at vanilla's defaults, and the registered key mappings.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ParticleStatus;

/**
 * Options are only held in memory here and keyMappings is a growing list, whereas vanilla's
 * Options loads and saves options.txt in the game directory and keeps the key mappings in an
 * array.
 */
public class Options {
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    /** Every option by name, for printing. */
    public final Map<String, OptionInstance<?>> all = new LinkedHashMap<>();
    private final OptionInstance<Double> damageTiltStrength = option("damageTiltStrength", 1.0);
    private final OptionInstance<Double> chatOpacity = option("chatOpacity", 1.0);
    private final OptionInstance<Boolean> toggleSprint = option("toggleSprint", false);
    private final OptionInstance<Boolean> toggleCrouch = option("toggleCrouch", false);
    private final OptionInstance<Integer> fov = option("fov", 70);
    private final OptionInstance<Double> sensitivity = option("sensitivity", 0.5);
    private final OptionInstance<Double> gamma = option("gamma", 0.5);
    private final OptionInstance<ParticleStatus> particles = option("particles", ParticleStatus.ALL);
    private final OptionInstance<Boolean> entityShadows = option("entityShadows", true);
    private final OptionInstance<Boolean> vignette = option("vignette", true);
    private final OptionInstance<Boolean> bobView = option("bobView", true);
    private final OptionInstance<Double> screenEffectScale = option("screenEffectScale", 1.0);
    private final OptionInstance<Integer> renderDistance = option("renderDistance", 12);
    private final OptionInstance<Integer> simulationDistance = option("simulationDistance", 12);
    private final OptionInstance<Double> entityDistanceScaling = option("entityDistanceScaling", 1.0);
    private final OptionInstance<Integer> mipmapLevels = option("mipmapLevels", 4);
    private final OptionInstance<CloudStatus> cloudStatus = option("cloudStatus", CloudStatus.FANCY);
    private final OptionInstance<Integer> biomeBlendRadius = option("biomeBlendRadius", 2);
    private CameraType cameraType = CameraType.FIRST_PERSON;

    /**
     * Values made here are not range-checked, unlike vanilla's OptionInstance, which limits each
     * value to its option's allowed set.
     */
    private <T> OptionInstance<T> option(String name, T value) {
        OptionInstance<T> option = new OptionInstance<>(value);
        all.put(name, option);
        return option;
    }

    public OptionInstance<Double> damageTiltStrength() { return damageTiltStrength; }
    public OptionInstance<Double> chatOpacity() { return chatOpacity; }
    public OptionInstance<Boolean> toggleSprint() { return toggleSprint; }
    public OptionInstance<Boolean> toggleCrouch() { return toggleCrouch; }
    public OptionInstance<Integer> fov() { return fov; }
    public OptionInstance<Double> sensitivity() { return sensitivity; }
    public OptionInstance<Double> gamma() { return gamma; }
    public OptionInstance<ParticleStatus> particles() { return particles; }
    public OptionInstance<Boolean> entityShadows() { return entityShadows; }
    public OptionInstance<Boolean> vignette() { return vignette; }
    public OptionInstance<Boolean> bobView() { return bobView; }
    public OptionInstance<Double> screenEffectScale() { return screenEffectScale; }
    public OptionInstance<Integer> renderDistance() { return renderDistance; }
    public OptionInstance<Integer> simulationDistance() { return simulationDistance; }
    public OptionInstance<Double> entityDistanceScaling() { return entityDistanceScaling; }
    public OptionInstance<Integer> mipmapLevels() { return mipmapLevels; }
    public OptionInstance<CloudStatus> cloudStatus() { return cloudStatus; }
    public OptionInstance<Integer> biomeBlendRadius() { return biomeBlendRadius; }

    public CameraType getCameraType() {
        return cameraType;
    }

    public void setCameraType(CameraType cameraType) {
        this.cameraType = cameraType;
    }
}
