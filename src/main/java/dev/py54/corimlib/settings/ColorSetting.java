package dev.py54.corimlib.settings;

/**
 * A colour packed as an ARGB int.
 */
public class ColorSetting extends Setting<Integer> {
    /**
     * Every int is a valid ARGB value, so nothing is clamped.
     */
    public ColorSetting(String id, String name, String description, int defaultArgb) {
        super(id, name, description, defaultArgb);
    }
}
