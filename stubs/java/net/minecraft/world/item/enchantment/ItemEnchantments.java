// Stand-in for Minecraft's ItemEnchantments, for this mod's runs outside the game: enchantments
// with their levels, in the order added.
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;

public class ItemEnchantments {
    public record Entry(Holder<Enchantment> getKey, int getIntValue) {
    }

    private final List<Entry> entries = new ArrayList<>();

    public void set(Holder<Enchantment> enchantment, int level) {
        // Appends even a repeat; the game replaces that enchantment's level.
        entries.add(new Entry(enchantment, level));
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    public List<Entry> entrySet() {
        return entries;
    }
}
