// Stand-in for Minecraft's Enchantment, for this mod's runs outside the game.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;

public record Enchantment(Component description, int getMaxLevel) {
    private static final String[] NUMERALS = {"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};

    /** The name, then the level in Roman numerals unless the enchantment has only level I. */
    public static Component getFullname(Holder<Enchantment> enchantment, int level) {
        Enchantment value = enchantment.value();
        // Uncoloured here, unlike the game's gray, or red for curses.
        if (level == 1 && value.getMaxLevel() == 1) return value.description().copy();
        String numeral = level >= 1 && level <= NUMERALS.length ? NUMERALS[level - 1] : String.valueOf(level);
        return value.description().copy().append(Component.literal(" " + numeral));
    }
}
