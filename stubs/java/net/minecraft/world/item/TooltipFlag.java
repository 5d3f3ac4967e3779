// Stand-in for Minecraft's TooltipFlag, for this mod's runs outside the game.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = new TooltipFlag() {
    };
}
