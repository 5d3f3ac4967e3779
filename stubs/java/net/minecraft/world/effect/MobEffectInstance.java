// Stand-in for Minecraft's MobEffectInstance, for this mod's runs outside the game.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public record MobEffectInstance(Holder<MobEffect> getEffect, int getDuration) {
}
