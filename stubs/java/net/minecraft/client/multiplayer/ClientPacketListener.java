// Stand-in for Minecraft's ClientPacketListener, for this mod's runs outside the game: a
// connection that knows the local player and its latency.
package net.minecraft.client.multiplayer;

import java.util.UUID;

import net.minecraft.client.player.LocalPlayer;

public class ClientPacketListener {
    private final LocalPlayer player;
    private final int latency;

    public ClientPacketListener(LocalPlayer player, int latency) {
        this.player = player;
        this.latency = latency;
    }

    public PlayerInfo getPlayerInfo(UUID id) {
        return player.getUUID().equals(id) ? new PlayerInfo(latency) : null;
    }
}
