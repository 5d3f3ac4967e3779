/*
 * Draws a flat themed button and runs its action when clicked. It is not registered as a vanilla
 * widget, so the owning screen must forward both render and mouseClicked calls to it. The label is
 * read from a supplier every frame, so a caption can change without rebuilding the button.
 */
package dev.py54.corimlib.gui;

import java.util.function.Supplier;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/**
 * A themed menu button with no vanilla chrome.
 */
final class CrunchButtonWidget {
    int x, y, width, height;
    boolean visible = true;

    private final Supplier<Component> label;
    private final Runnable action;

    CrunchButtonWidget(int x, int y, int width, int height, Component label, Runnable action) {
        // A fixed label is wrapped in a constant supplier so both constructors share one render
        // path.
        this(x, y, width, height, () -> label, action);
    }

    CrunchButtonWidget(int x, int y, int width, int height, Supplier<Component> label, Runnable action) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.label = label;
        this.action = action;
    }

    void render(GuiGraphicsExtractor extractor, Font font, int mouseX, int mouseY) {
        if (!visible) return;
        boolean hovered = CrunchTheme.isOver(mouseX, mouseY, x, y, width, height);
        CrunchTheme.card(extractor, x, y, width, height, hovered);
        Component caption = label.get();
        // (height - 8) / 2 centres an 8-pixel text line vertically: for height 20 the text top
        // sits at y + 6.
        extractor.centeredText(font, caption, x + width / 2, y + (height - 8) / 2,
                hovered ? CrunchTheme.TEXT_PRIMARY : CrunchTheme.TEXT_SECONDARY);
    }

    /** True when the click landed on this button and the action fired. */
    boolean mouseClicked(double mouseX, double mouseY) {
        // Hidden buttons neither draw nor take clicks.
        if (!visible || !CrunchTheme.isOver(mouseX, mouseY, x, y, width, height)) return false;
        action.run();
        return true;
    }
}
