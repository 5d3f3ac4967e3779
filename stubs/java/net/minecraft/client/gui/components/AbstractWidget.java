// Stand-in for Minecraft's AbstractWidget, for this mod's runs outside the game.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;

public abstract class AbstractWidget {
    protected int x, y, width, height;
    protected boolean focused;

    protected AbstractWidget(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Inactive or hidden widgets are not excluded here, unlike vanilla's isMouseOver, which is
     * false for them.
     */
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    /** Called for a click that landed on the widget. */
    public void onClick(double mouseX, double mouseY) {
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public boolean keyPressed(KeyEvent event) {
        return false;
    }

    public boolean charTyped(char character) {
        return false;
    }

    public abstract void render(GuiGraphicsExtractor extractor, Font font);
}
