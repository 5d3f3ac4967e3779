/*
 * Horizontal slider that keeps its position as a fraction and turns it into a value between min
 * and max, snapped to step. The owner forwards mouse events in order. mouseClicked starts a drag
 * when the press lands inside the bounds, mouseDragged keeps updating while dragging, and
 * mouseReleased ends the drag and fires onRelease once. Each position update pushes the snapped
 * value to setter, and render draws a themed card, an accent fill sized to the fraction and a
 * centred label with the value.
 */
package dev.py54.corimlib.gui;

import java.util.function.DoubleConsumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

// Draggable value slider looking like the rest of the settings screen
final class CrunchSliderWidget
{
    /**
     * Package-private and mutable so the owning screen can move or resize the widget after
     * construction; hit-testing and drawing read them on every call.
     */
    int x, y, width, height;

    private final String label;

    /**
     * A step of zero or below turns snapping off in currentValue.
     */
    private final double min, max, step;

    private final boolean integer;

    private final DoubleConsumer setter;

    /**
     * Runs once per drag, when it is released; may be null.
     */
    private final Runnable onRelease;

    private double value; // 0 to 1 fraction

    /**
     * Set by a press inside the bounds and cleared on release; while it is set, drags update the
     * value even after the cursor leaves the widget, and the card draws highlighted.
     */
    private boolean dragging;

    CrunchSliderWidget(final int x, final int y, final int width, final int height, final String label,
        final double min, final double max, final double step, final double current, final boolean integer,
        final DoubleConsumer setter, final Runnable onRelease)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.label = label;
        this.min = min;
        this.max = max;
        this.step = step;
        this.integer = integer;
        this.setter = setter;
        this.onRelease = onRelease;
        // The 1e-6 floor avoids dividing by zero when min equals max, and clamping pins an
        // out-of-range starting value to an end. Example: min 2, max 10, current 6 gives 0.5.
        this.value = CrunchSliderWidget.clamp01((current - min) / Math.max(1e-6, max - min));
    }

    /**
     * Snaps to the nearest multiple of step counted from zero, not from min. Example: min 0, max
     * 10, step 0.5, fraction 0.37 gives raw 3.7; 3.7 / 0.5 = 7.4 rounds to 7, so the result is
     * 3.5.
     */
    double currentValue()
    {
        double raw = this.min + (this.max - this.min) * this.value;
        if (this.step > 0)
            raw = Math.round(raw / this.step) * this.step;
        // Snapping can overshoot when max is not a multiple of step: max 1, step 0.4, fraction 1
        // gives 2.5, rounded to 3, so 1.2, which is clamped back to 1.
        return Math.max(this.min, Math.min(this.max, raw));
    }

    void render(final GuiGraphicsExtractor extractor, final Font font, final int mouseX, final int mouseY)
    {
        final boolean hovered = CrunchTheme.isOver(mouseX, mouseY, this.x, this.y, this.width, this.height);

        CrunchTheme.card(extractor, this.x, this.y, this.width, this.height, hovered || this.dragging);

        // The fill follows the raw fraction, so the bar moves smoothly while the label jumps
        // between snapped values.
        final int fillWidth = (int) (this.width * this.value);
        if (fillWidth > 2)
            CrunchTheme.chamferedRect(extractor, this.x, this.y, fillWidth, this.height, CrunchTheme.ACCENT);

        final double v = this.currentValue();
        final String text = this.label + ": " + (this.integer ? String.valueOf((int) v) : String.format("%.2f", v));
        extractor.centeredText(font, text, this.x + this.width / 2, this.y + (this.height - 8) / 2, CrunchTheme.TEXT_PRIMARY);
    }

    boolean mouseClicked(final double mouseX, final double mouseY)
    {
        if (CrunchTheme.isOver(mouseX, mouseY, this.x, this.y, this.width, this.height))
        {
            this.dragging = true;
            // Jumps straight to the clicked spot without waiting for a drag; returning true tells
            // the caller the click was consumed.
            this.updateFromMouse(mouseX);
            return true;
        }
        return false;
    }

    /**
     * Only x matters; positions past either end clamp to 0 or 1.
     */
    boolean mouseDragged(final double mouseX)
    {
        if (this.dragging)
        {
            this.updateFromMouse(mouseX);
            return true;
        }
        return false;
    }

    void mouseReleased()
    {
        if (this.dragging)
        {
            this.dragging = false;
            if (this.onRelease != null)
                this.onRelease.run();
        }
    }

    private void updateFromMouse(final double mouseX)
    {
        // Example: x 100, width 200, mouse at 150 gives 0.25.
        this.value = CrunchSliderWidget.clamp01((mouseX - this.x) / this.width);
        this.setter.accept(this.currentValue());
    }

    private static double clamp01(final double v)
    {
        return Math.max(0, Math.min(1, v));
    }
}
