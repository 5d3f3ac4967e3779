// Stand-in for Minecraft's ChatComponent, for this mod's runs outside the game: the chat history,
// capped at 100 messages.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.GuiMessageTag;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MessageSignature;

public class ChatComponent {
    private final List<Component> allMessages = new ArrayList<>();
    private final List<Component> trimmedMessages = new ArrayList<>();

    public void addMessage(Component message) {
        addMessage(message, null, null);
    }

    public void addMessage(Component message, MessageSignature signature, GuiMessageTag tag) {
        addMessageToDisplayQueue(message);
        addMessageToQueue(message);
        Minecraft.getInstance().console.println("chat: " + message.getString());
    }

    /**
     * Whole messages are kept here, whereas vanilla splits each one into lines at the chat width
     * before adding them.
     */
    private void addMessageToDisplayQueue(Component message) {
        trimmedMessages.add(0, message);
        while (trimmedMessages.size() > 100) trimmedMessages.remove(trimmedMessages.size() - 1);
    }

    private void addMessageToQueue(Component message) {
        allMessages.add(0, message);
        while (allMessages.size() > 100) allMessages.remove(allMessages.size() - 1);
    }
}
