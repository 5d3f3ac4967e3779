/*
 * An on/off setting that keeps Setting's pass-through accept, so set stores the Boolean as given.
 */
package dev.py54.corimlib.settings;

public class BooleanSetting extends Setting<Boolean> {
    public BooleanSetting(String id, String name, String description, boolean defaultValue) {
        super(id, name, description, defaultValue);
    }
}
