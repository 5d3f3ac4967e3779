// Stand-in for Minecraft's KeyboardHandler, for this mod's runs outside the game: a clipboard
// change is printed.
package net.minecraft.client;

public class KeyboardHandler {
    public void setClipboard(String text) {
        Minecraft.getInstance().console.println("clipboard: " + text);
    }
}
