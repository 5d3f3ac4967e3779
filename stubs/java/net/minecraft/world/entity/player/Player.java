// Stand-in for Minecraft's Player, for this mod's runs outside the game.
package net.minecraft.world.entity.player;

public abstract class Player {
}
