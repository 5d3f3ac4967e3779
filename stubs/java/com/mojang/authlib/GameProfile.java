// Stand-in for Minecraft's GameProfile, for this mod's runs outside the game.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {
}
