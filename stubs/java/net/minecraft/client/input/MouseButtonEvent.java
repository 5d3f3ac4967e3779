// Stand-in for Minecraft's MouseButtonEvent, for this mod's runs outside the game.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
