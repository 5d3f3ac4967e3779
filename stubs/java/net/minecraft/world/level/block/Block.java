// Stand-in for Minecraft's Block, for this mod's runs outside the game.
package net.minecraft.world.level.block;

import net.minecraft.network.chat.Component;

public record Block(Component getName) {
}
