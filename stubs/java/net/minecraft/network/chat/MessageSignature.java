// Stand-in for Minecraft's MessageSignature, for this mod's runs outside the game: carries nothing.
package net.minecraft.network.chat;

public class MessageSignature {
}
