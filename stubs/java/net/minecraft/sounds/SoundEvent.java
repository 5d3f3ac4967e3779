// Stand-in for Minecraft's SoundEvent, for this mod's runs outside the game.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public record SoundEvent(Identifier location) {
}
