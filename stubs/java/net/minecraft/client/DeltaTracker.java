// Stand-in for Minecraft's DeltaTracker, for this mod's runs outside the game.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ONE = new DeltaTracker() {
    };
}
