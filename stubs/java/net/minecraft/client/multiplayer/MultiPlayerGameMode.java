// Stand-in for Minecraft's MultiPlayerGameMode, for this mod's runs outside the game: no block is being mined.
package net.minecraft.client.multiplayer;

public class MultiPlayerGameMode {
    public boolean isDestroying() {
        return false;
    }

    public int getDestroyStage() {
        return -1;
    }
}
