// Stand-in for Minecraft's EditBox, for this mod's runs outside the game: typing appends to the
// value and Backspace removes the last character, while the box has focus.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Component hint;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height);
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        changeTo(value.length() > maxLength ? value.substring(0, maxLength) : value);
    }

    private void changeTo(String value) {
        if (value.equals(this.value)) return;
        this.value = value;
        if (responder != null) responder.accept(value);
    }

    /**
     * Characters are only appended here; vanilla's EditBox inserts them at a movable cursor,
     * replaces a selection, and drops characters not allowed in chat.
     */
    @Override
    public boolean charTyped(char character) {
        if (!focused || value.length() >= maxLength) return false;
        changeTo(value + character);
        return true;
    }

    /**
     * Only Backspace is handled here; vanilla also handles Delete, the arrow keys, Home, End, and
     * copy, cut and paste.
     */
    @Override
    public boolean keyPressed(KeyEvent event) {
        if (!focused || event.key() != GLFW.GLFW_KEY_BACKSPACE) return false;
        if (!value.isEmpty()) changeTo(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    public void render(GuiGraphicsExtractor extractor, Font font) {
        extractor.fill(x, y, x + width, y + height, focused ? 0xFFFFFFFF : 0xFFA0A0A0);
        extractor.fill(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF000000);
        if (value.isEmpty() && hint != null) {
            extractor.text(font, hint, x + 4, y + (height - 8) / 2, 0xFF707070);
        } else {
            extractor.text(font, value + (focused ? "_" : ""), x + 4, y + (height - 8) / 2, 0xFFE0E0E0);
        }
    }
}
