// Stand-in for Minecraft's pause menu, for this mod's runs outside the game: only a mixin target.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
    public PauseScreen() {
        super(Component.literal("Game Menu"));
    }
}
