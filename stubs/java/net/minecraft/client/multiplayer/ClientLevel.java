// Stand-in for Minecraft's ClientLevel, for this mod's runs outside the game: a flat plains
// overworld of air in daylight, with a clock that client ticks advance.
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.lighting.LevelLightEngine;

public class ClientLevel extends Level {
    public ResourceKey<Level> dimension = new ResourceKey<>(Identifier.fromNamespaceAndPath("minecraft", "overworld"));
    public long clockTime;
    private final LevelLightEngine lightEngine = new LevelLightEngine();

    @Override
    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        return new Holder<>(new Biome(), new ResourceKey<>(Identifier.fromNamespaceAndPath("minecraft", "plains")));
    }

    public long getOverworldClockTime() {
        return clockTime;
    }

    /**
     * Every position gives the same air state here; the game's level returns the block actually at
     * pos.
     */
    public BlockState getBlockState(BlockPos pos) {
        return new BlockState(new Block(Component.literal("Air")));
    }

    public LevelLightEngine getLightEngine() {
        return lightEngine;
    }
}
