// Stand-in for Minecraft's ResourceKey, for this mod's runs outside the game.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier identifier) {
}
