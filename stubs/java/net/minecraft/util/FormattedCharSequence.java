// Stand-in for Minecraft's FormattedCharSequence, for this mod's runs outside the game: one line of
// laid-out text.
package net.minecraft.util;

public record FormattedCharSequence(String text) {
}
