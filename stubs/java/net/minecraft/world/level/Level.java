// Stand-in for Minecraft's Level, for this mod's runs outside the game.
package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;

public abstract class Level {
    public abstract ResourceKey<Level> dimension();
}
