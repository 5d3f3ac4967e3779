// Stand-in for Minecraft's KeyboardHandler, for this mod's runs outside the game: the clipboard.
package net.minecraft.client;

public class KeyboardHandler {
    private String clipboard = "";

    public String getClipboard() {
        return clipboard;
    }

    public void setClipboard(String text) {
        clipboard = text;
        Minecraft.getInstance().console.println("clipboard: " + text);
    }
}
