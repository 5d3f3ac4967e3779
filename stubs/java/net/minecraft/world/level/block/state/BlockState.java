// Stand-in for Minecraft's BlockState, for this mod's runs outside the game.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public record BlockState(Block getBlock) {
}
