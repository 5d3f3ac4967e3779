package dev.py54.corimlib.settings;

/**
 * Free text; {@code maxLength} caps what the text box accepts.
 */
public class TextSetting extends Setting<String> {
    private final int maxLength;

    public TextSetting(String id, String name, String description, String defaultValue, int maxLength) {
        super(id, name, description, defaultValue);
        // maxLength is only stored; set() itself does not shorten longer text.
        this.maxLength = maxLength;
    }

    public int maxLength() {
        return maxLength;
    }
}
