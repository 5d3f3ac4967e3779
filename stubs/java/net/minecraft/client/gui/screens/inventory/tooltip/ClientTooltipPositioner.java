// Stand-in for Minecraft's ClientTooltipPositioner, for this mod's runs outside the game.
package net.minecraft.client.gui.screens.inventory.tooltip;

public interface ClientTooltipPositioner {
}
