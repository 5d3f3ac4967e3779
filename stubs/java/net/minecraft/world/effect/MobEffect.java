// Stand-in for Minecraft's MobEffect, for this mod's runs outside the game.
package net.minecraft.world.effect;

import net.minecraft.network.chat.Component;

public record MobEffect(Component getDisplayName) {
}
