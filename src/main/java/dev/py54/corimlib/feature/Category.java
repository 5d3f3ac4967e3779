package dev.py54.corimlib.feature;

/**
 * The groups features are filed under; each one is a tab in the menu.
 */
public enum Category {
    /**
     * values() and ordinal() follow this declaration order, so reordering constants changes any
     * order built from them.
     */
    HUD("HUD"),
    VISUAL("Visual"),
    TOOLTIPS("Tooltips"),
    CHAT("Chat"),
    CONTROLS("Controls"),
    ACCESSIBILITY("Accessibility"),
    SCREENSHOTS("Screenshots"),
    PERFORMANCE("Performance");

    private final String displayName;

    Category(String displayName) {
        this.displayName = displayName;
    }

    /** The label of the category's tab in the menu. */
    public String displayName() {
        return displayName;
    }
}
