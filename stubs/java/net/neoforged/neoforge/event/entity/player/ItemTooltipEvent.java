// Stand-in for NeoForge's item tooltip event, for this mod's runs outside the game.
package net.neoforged.neoforge.event.entity.player;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.bus.api.Event;

/**
 * Holds no player, unlike NeoForge's event, which also carries the viewing player, possibly null.
 */
public class ItemTooltipEvent extends Event {
    private final ItemStack itemStack;
    private final Item.TooltipContext context;
    private final TooltipFlag flags;
    private final List<Component> toolTip;

    public ItemTooltipEvent(ItemStack itemStack, Item.TooltipContext context, TooltipFlag flags, List<Component> toolTip) {
        this.itemStack = itemStack;
        this.context = context;
        this.flags = flags;
        this.toolTip = toolTip;
    }

    public ItemStack getItemStack() { return itemStack; }
    public Item.TooltipContext getContext() { return context; }
    public TooltipFlag getFlags() { return flags; }
    public List<Component> getToolTip() { return toolTip; }
}
