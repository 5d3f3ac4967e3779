// Stand-in for Minecraft's ParticleStatus, for this mod's runs outside the game.
package net.minecraft.server.level;

public enum ParticleStatus { ALL, DECREASED, MINIMAL }
