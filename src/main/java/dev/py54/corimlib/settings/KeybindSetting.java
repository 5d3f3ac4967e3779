package dev.py54.corimlib.settings;

/**
 * A GLFW key code; zero or below means unbound.
 */
public class KeybindSetting extends Setting<Integer> {
    public KeybindSetting(String id, String name, String description, int defaultKey) {
        // Any key code, unbound ones included, is stored as given.
        super(id, name, description, defaultKey);
    }
}
