// Stand-in for Minecraft's Biome, for this mod's runs outside the game.
package net.minecraft.world.level.biome;

public class Biome {
}
