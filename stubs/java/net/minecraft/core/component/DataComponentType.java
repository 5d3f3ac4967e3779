// Stand-in for Minecraft's DataComponentType, for this mod's runs outside the game.
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {
}
