package dev.py54.corimlib;

import java.nio.file.Path;
import java.util.function.Consumer;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * The loader-specific services Corim needs, implemented once per loader module.
 */
public interface PlatformBridge {
    /**
     * Returns a short name identifying the active loader.
     */
    String loaderName();

    /**
     * Returns the per-game config directory for the loader.
     */
    Path configDir();

    /**
     * Registers a keybind with the game so the user sees it in the controls menu.
     */
    void registerKeybind(KeyMapping keybind);

    /**
     * Invokes the callback on every client tick.
     */
    void onClientTick(Consumer<Minecraft> callback);

    /**
     * Invokes the callback once, after Minecraft finishes starting.
     */
    void onClientStarted(Consumer<Minecraft> callback);

    /**
     * Registers a HUD renderer under the given id.
     */
    void registerHudElement(Identifier id, HudRenderer renderer);

    /**
     * Invokes the handler when a tooltip is being constructed for an item stack.
     */
    void onItemTooltip(TooltipHandler handler);

    /**
     * Registers a filter that decides whether an incoming chat message is displayed.
     */
    void onChatReceived(ChatFilter filter);

    /**
     * Registers an observer for every incoming chat message.
     */
    void onChatObserved(Consumer<Component> observer);
}
