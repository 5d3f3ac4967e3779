// Stand-in for Minecraft's ItemStack, for this mod's runs outside the game: an item with damage,
// enchantments and data components. A damageable item stacks to 1, any other to 64.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);

    private final Item item;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();
    private final ItemEnchantments enchantments = new ItemEnchantments();
    private int damage;
    private int maxDamage;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item getItem() { return item; }
    public boolean isEmpty() { return item == null; }
    public boolean isDamageableItem() { return maxDamage > 0; }
    public int getDamageValue() { return damage; }
    public void setDamageValue(int damage) { this.damage = damage; }
    public int getMaxDamage() { return maxDamage; }
    public void setMaxDamage(int maxDamage) { this.maxDamage = maxDamage; }
    /**
     * Every other item stacks to 64 here; in the game the limit depends on the item, 16 for ender
     * pearls.
     */
    public int getMaxStackSize() { return isDamageableItem() ? 1 : 64; }
    public ItemEnchantments getEnchantments() { return enchantments; }
    public boolean isEnchanted() { return !enchantments.isEmpty(); }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }
}
