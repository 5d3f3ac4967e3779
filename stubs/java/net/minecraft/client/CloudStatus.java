// Stand-in for Minecraft's CloudStatus, for this mod's runs outside the game.
package net.minecraft.client;

public enum CloudStatus { OFF, FAST, FANCY }
