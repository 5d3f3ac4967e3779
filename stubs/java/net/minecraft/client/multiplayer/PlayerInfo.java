// Stand-in for Minecraft's PlayerInfo, for this mod's runs outside the game.
package net.minecraft.client.multiplayer;

public record PlayerInfo(int getLatency) {
}
