// Stand-in for Minecraft's Item, for this mod's runs outside the game: an item is known by its id.
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;

public record Item(Identifier id) {
    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {
        };
    }
}
