/*
 * Adds extra lines to item tooltips, recolors enchantment lines, and caps long tooltips into a
 * scrollable window. register fills the static feature and setting fields and hooks onTooltip into
 * the item tooltip event, so it must run before any other method here. onTooltip appends the
 * durability, id, stack size and food lines, then recolors the enchantment lines. windowTooltip,
 * scrollTooltip and isTooltipOverflowing share scrollOffset, overflowing and lastWindowCallMs. The
 * window call resets or clamps the offset and records whether the tooltip overflowed, and the
 * scroll call shifts the offset between window calls.
 */
package dev.py54.corimlib.features;

import dev.py54.corimlib.Corim;
import dev.py54.corimlib.feature.Category;
import dev.py54.corimlib.feature.Feature;
import dev.py54.corimlib.feature.FeatureRegistry;
import dev.py54.corimlib.settings.ColorSetting;
import dev.py54.corimlib.settings.EnumSetting;
import dev.py54.corimlib.settings.IntSetting;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class TooltipFeatures {
    /**
     * OFF leaves lines unchanged. BY_LEVEL picks one of three colors from the level.
     * MAX_LEVEL_RAINBOW animates only enchantments at or above their own max level.
     */
    public enum EnchantColorMode { OFF, BY_LEVEL, MAX_LEVEL_RAINBOW }

    private static Feature durability, itemId, stackInfo, foodInfo,
            scrollableTooltips, coloredEnchants;
    private static IntSetting scrollableMaxLines;

    /** 0 = show the first N lines. */
    private static int scrollOffset = 0;
    /** True if the most recently windowed tooltip was actually longer than the cap. */
    private static boolean overflowing = false;
    /** Time of the last windowTooltip call; a long gap means a new tooltip. */
    private static long lastWindowCallMs = 0;
    private static EnumSetting<EnchantColorMode> enchantColorMode;
    private static ColorSetting enchantLevel1Color, enchantLevel2Color, enchantLevel4PlusColor;

    private TooltipFeatures() {}

    public static void register() {
        durability = new Feature("tooltip.durability", "Item Durability Tooltip",
                "Shows numeric durability in item tooltips.", Category.TOOLTIPS, true);
        FeatureRegistry.register(durability);

        itemId = new Feature("tooltip.item_id", "Item ID Tooltip",
                "Shows the item's registry id in tooltips.", Category.TOOLTIPS, false);
        FeatureRegistry.register(itemId);

        stackInfo = new Feature("tooltip.stack_info", "Stack Information",
                "Shows the item's max stack size.", Category.TOOLTIPS, false);
        FeatureRegistry.register(stackInfo);

        foodInfo = new Feature("tooltip.food_info", "Food Information",
                "Shows nutrition and saturation for food items.", Category.TOOLTIPS, true);
        FeatureRegistry.register(foodInfo);

        scrollableTooltips = new Feature("tooltip.scrollable",
                "Scrollable Tooltips",
                "Caps long tooltips (e.g. heavily-enchanted items) at a max number of lines "
                        + "and lets you hold Shift + scroll to page through the rest, instead of "
                        + "them running off-screen.",
                Category.TOOLTIPS, false);
        scrollableMaxLines = new IntSetting("max_lines", "Max Visible Lines",
                "How many lines to show before capping.", 10, 4, 30);
        scrollableTooltips.addSetting(scrollableMaxLines);
        FeatureRegistry.register(scrollableTooltips);

        coloredEnchants = new Feature("tooltip.colored_enchants", "Colored Enchantments",
                "Recolors enchantment lines in item tooltips by level tier, or makes "
                        + "enchantments at their own max level rainbow-animated.",
                Category.TOOLTIPS, false);
        enchantColorMode = new EnumSetting<>("mode", "Mode",
                "By Level tints tiers with the 3 colors below; Max Level Rainbow animates "
                        + "any enchant at its own maximum level.",
                EnchantColorMode.BY_LEVEL, EnchantColorMode.values());
        enchantLevel1Color = new ColorSetting("level1_color", "Level I Color",
                "Color for level I enchantments (By Level mode).", 0xFFAAAAAA);
        enchantLevel2Color = new ColorSetting("level2_color", "Level II-III Color",
                "Color for level II-III enchantments (By Level mode) - e.g. Fire Aspect II.",
                0xFFFFA500);
        enchantLevel4PlusColor = new ColorSetting("level4_color", "Level IV+ Color",
                "Color for level IV and above (By Level mode).", 0xFFFF5555);
        coloredEnchants.addSetting(enchantColorMode);
        coloredEnchants.addSetting(enchantLevel1Color);
        coloredEnchants.addSetting(enchantLevel2Color);
        coloredEnchants.addSetting(enchantLevel4PlusColor);
        FeatureRegistry.register(coloredEnchants);

        Corim.bridge().onItemTooltip(TooltipFeatures::onTooltip);
    }

    private static void onTooltip(ItemStack stack, Item.TooltipContext context, TooltipFlag flag, List<Component> lines) {
        if (durability.isEnabled() && stack.isDamageableItem()) {
            int max = stack.getMaxDamage();
            // Remaining durability is max minus damage taken. Example: a 250-durability item with
            // 40 damage shows Durability: 210 / 250.
            int current = max - stack.getDamageValue();
            lines.add(Component.literal("Durability: " + current + " / " + max)
                    .withStyle(s -> s.withColor(0x808080)));
        }
        if (itemId.isEnabled()) {
            Identifier key = BuiltInRegistries.ITEM.getKey(stack.getItem());
            lines.add(Component.literal(key.toString()).withStyle(s -> s.withColor(0x606060)));
        }
        if (stackInfo.isEnabled()) {
            lines.add(Component.literal("Max Stack Size: " + stack.getMaxStackSize())
                    .withStyle(s -> s.withColor(0x808080)));
        }
        if (foodInfo.isEnabled()) {
            // Only stacks that carry the food component get this line. Saturation is printed with
            // one decimal, so 1.2f prints as 1.2.
            FoodProperties food = stack.get(DataComponents.FOOD);
            if (food != null) {
                lines.add(Component.literal("Nutrition: " + food.nutrition()
                                + "  Saturation: " + String.format("%.1f", food.saturation()))
                        .withStyle(s -> s.withColor(0x80C080)));
            }
        }
        // This runs last, after the appended lines are already in the list. Only lines whose text
        // exactly equals an enchantment name are replaced, so the added lines are not touched
        // unless their text happens to match.
        if (coloredEnchants.isEnabled() && stack.isEnchanted()) {
            recolorEnchantLines(stack, lines);
        }
    }

    /**
     * Replaces each tooltip line whose text equals an enchantment's full name with a
     * recolored copy. Enchantments whose line isn't found are left alone.
     */
    private static void recolorEnchantLines(ItemStack stack, List<Component> lines) {
        ItemEnchantments enchantments = stack.getEnchantments();
        for (var entry : enchantments.entrySet()) {
            Holder<Enchantment> holder = entry.getKey();
            int level = entry.getIntValue();
            int maxLevel = holder.value().getMaxLevel();

            // A null color means the current mode leaves this enchantment unchanged.
            Integer color = resolveEnchantColor(level, maxLevel);
            if (color == null) continue;

            // Matching is done on the plain string. The replacement keeps only the text and the
            // new color, so the line's original styling is dropped. For each enchantment, only the
            // first matching line is replaced.
            String target = Enchantment.getFullname(holder, level).getString();
            for (int i = 0; i < lines.size(); i++) {
                if (lines.get(i).getString().equals(target)) {
                    lines.set(i, Component.literal(target).withStyle(s -> s.withColor(color)));
                    break;
                }
            }
        }
    }

    private static Integer resolveEnchantColor(int level, int maxLevel) {
        return switch (enchantColorMode.get()) {
            case OFF -> null;
            case BY_LEVEL -> {
                if (level <= 1) yield enchantLevel1Color.get();
                else if (level <= 3) yield enchantLevel2Color.get();
                else yield enchantLevel4PlusColor.get();
            }
            // A level above the enchantment's max also animates.
            case MAX_LEVEL_RAINBOW -> level >= maxLevel ? rainbow() : null;
        };
    }

    /** A hue cycle with a 3-second period, sampled off wall-clock time. */
    private static int rainbow() {
        // The hue follows wall-clock time modulo 3000 ms. Example: 1500 ms into the cycle gives a
        // hue of 0.5.
        float hue = (System.currentTimeMillis() % 3000L) / 3000f;
        // The mask and the OR together guarantee an ARGB value with a fully opaque alpha of 0xFF.
        return Color.HSBtoRGB(hue, 0.85f, 1.0f) & 0x00FFFFFF | 0xFF000000;
    }

    /** True when tooltips should be capped and scrollable. */
    public static boolean scrollableTooltipsEnabled() { return scrollableTooltips.isEnabled(); }
    /** True if the most recently windowed tooltip exceeded the line cap. */
    public static boolean isTooltipOverflowing() { return overflowing; }

    /** Moves the tooltip window by one line per wheel step, never above the first line. */
    public static void scrollTooltip(double wheelDelta) {
        // signum turns any wheel delta into a single step. A positive delta lowers the offset, so
        // offset 3 with delta 2.5 becomes 2, while offset 0 stays at 0. The upper bound is applied
        // later, in windowTooltip.
        scrollOffset = Math.max(0, scrollOffset - (int) Math.signum(wheelDelta));
    }

    /**
     * Caps the tooltip at {@code maxLines} (by scroll offset) when
     * {@link #scrollableTooltipsEnabled()} is on, and appends a "↕ N more" hint line when
     * the tooltip overflows. Returns the components unchanged when the feature is off or the
     * tooltip already fits.
     */
    public static List<ClientTooltipComponent> windowTooltip(List<ClientTooltipComponent> components) {
        // A gap of more than 100 ms since the last call is treated as a new tooltip and resets the scroll.
        long now = System.currentTimeMillis();
        if (now - lastWindowCallMs > 100) scrollOffset = 0;
        // The timestamp is updated on every call, so a tooltip drawn continuously keeps its scroll
        // offset.
        lastWindowCallMs = now;

        int max = scrollableMaxLines.get();
        // When the feature is off or the tooltip fits, both overflowing and the offset are cleared
        // so an old scroll position does not carry over.
        if (!scrollableTooltipsEnabled() || components.size() <= max) {
            overflowing = false;
            scrollOffset = 0;
            return components;
        }
        overflowing = true;

        int maxOffset = components.size() - max;
        scrollOffset = Math.min(scrollOffset, maxOffset);

        // The subList is copied into a new list, so adding the hint line does not modify the
        // caller's list. The result holds max lines plus the hint.
        List<ClientTooltipComponent> window = new ArrayList<>(components.subList(scrollOffset, scrollOffset + max));
        // The count covers all hidden lines above and below the window together. Example: 25 lines
        // with a cap of 10 always shows 15 more, whatever the offset.
        String hint = "↕ " + (components.size() - max) + " more - hold Shift + scroll";
        window.add(ClientTooltipComponent.create(
                Component.literal(hint).withStyle(s -> s.withColor(0xA0A0A0)).getVisualOrderText()));
        return window;
    }
}
