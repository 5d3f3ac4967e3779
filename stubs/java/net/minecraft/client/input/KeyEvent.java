// Stand-in for Minecraft's KeyEvent, for this mod's runs outside the game.
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) {
}
