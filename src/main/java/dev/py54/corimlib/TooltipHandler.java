/*
 * Callback handed an item stack, its tooltip context, the tooltip flag and the tooltip's line
 * list; each handler is registered through PlatformBridge.onItemTooltip.
 */
package dev.py54.corimlib;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

@FunctionalInterface
public interface TooltipHandler {
    void onTooltip(ItemStack itemStack, Item.TooltipContext tooltipContext, TooltipFlag tooltipType, List<Component> lines);
}
