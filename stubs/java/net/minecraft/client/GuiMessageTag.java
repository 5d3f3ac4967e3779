// Stand-in for Minecraft's GuiMessageTag, for this mod's runs outside the game: carries nothing.
package net.minecraft.client;

public class GuiMessageTag {
}
