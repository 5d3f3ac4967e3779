// Stand-in for Minecraft's in-game Gui, for this mod's runs outside the game: the chat, and the
// heart and food bar methods that a mixin targets (the stand-in draws no vanilla HUD).
package net.minecraft.client.gui;

import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.world.entity.player.Player;

public class Gui {
    private final ChatComponent chat = new ChatComponent();

    public ChatComponent getChat() {
        return chat;
    }

    private void extractHearts(GuiGraphicsExtractor graphics, Player player, int x, int y, int healthRows, int rowHeight,
            float maxHealth, int currentHealth, int displayHealth, int absorptionAmount, boolean blinking) {
    }

    private void extractFood(GuiGraphicsExtractor graphics, Player player, int rows, int left) {
    }
}
