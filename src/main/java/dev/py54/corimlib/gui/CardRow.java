package dev.py54.corimlib.gui;

import dev.py54.corimlib.feature.Feature;

/**
 * Geometry and hit-testing for one card of the feature menu. The star and gear
 * sit in opposite top corners so their click targets never overlap the text.
 */
public record CardRow(Feature feature, int x, int y, int width, int height) {
    private static final int GEAR_SIZE = 16;
    private static final int STAR_SIZE = 12;
    private static final int PADDING = 6;

    public boolean isOverGear(double mouseX, double mouseY) {
        int gx = gearX();
        int gy = gearY();
        return mouseX >= gx && mouseX <= gx + GEAR_SIZE && mouseY >= gy && mouseY <= gy + GEAR_SIZE;
    }

    public boolean isOverStar(double mouseX, double mouseY) {
        int sx = starX();
        int sy = starY();
        return mouseX >= sx && mouseX <= sx + STAR_SIZE && mouseY >= sy && mouseY <= sy + STAR_SIZE;
    }

    public boolean contains(double mouseX, double mouseY) {
        return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
    }

    public int gearX() {
        return x + width - GEAR_SIZE - PADDING;
    }

    public int gearY() {
        return y + PADDING;
    }

    public int starX() {
        return x + PADDING;
    }

    public int starY() {
        return y + PADDING;
    }

    /** Text starts clear of the star so long names don't slide underneath it. */
    public int textX() {
        return x + PADDING + STAR_SIZE + PADDING;
    }
}
