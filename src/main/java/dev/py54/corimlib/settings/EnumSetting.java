package dev.py54.corimlib.settings;

/**
 * One of a fixed list of enum options.
 */
public class EnumSetting<T extends Enum<T>> extends Setting<T> {
    private final T[] options;

    public EnumSetting(String id, String name, String description, T defaultValue, T[] options) {
        super(id, name, description, defaultValue);
        // set() accepts any constant of T, whether or not it is in options.
        this.options = options;
    }

    public T[] options() {
        return options;
    }
}
