// Stand-in for Minecraft's LevelLightEngine, for this mod's runs outside the game: full daylight everywhere.
package net.minecraft.world.level.lighting;

import net.minecraft.core.BlockPos;

public class LevelLightEngine {
    public int getRawBrightness(BlockPos pos, int skyDarken) {
        return Math.max(0, 15 - skyDarken);
    }
}
