package dev.py54.corimlib.neoforge;

import dev.py54.corimlib.ChatFilter;
import dev.py54.corimlib.HudRenderer;
import dev.py54.corimlib.PlatformBridge;
import dev.py54.corimlib.TooltipHandler;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientChatReceivedEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/**
 * The NeoForge {@link PlatformBridge}, found by {@code Corim} through its service file. Key mappings
 * and HUD renderers asked for during bootstrap are held until NeoForge's registration events fire
 * on the mod bus, which happens after every mod has been constructed.
 */
public final class NeoForgePlatformBridge implements PlatformBridge {
	/**
	 * Read only when RegisterKeyMappingsEvent fires; mappings added after that are not registered
	 * by this bridge.
	 */
	private static final List<KeyMapping> KEYBINDS = new ArrayList<>();
	/**
	 * Keeps layers in request order; putting an id again replaces its renderer but keeps its first
	 * position.
	 */
	private static final Map<Identifier, HudRenderer> HUD_ELEMENTS = new LinkedHashMap<>();
	/**
	 * Set by join; until then onClientStarted has no bus to listen on.
	 */
	private static IEventBus modBus;

	/**
	 * Joins the bridge to the mod's own bus; the mod's entry calls this before bootstrapping.
	 */
	static void join(IEventBus bus) {
		modBus = bus;
		// Both listeners only read the pending lists when the event fires, so bootstrap may fill
		// them after join.
		bus.addListener(RegisterKeyMappingsEvent.class, event -> KEYBINDS.forEach(event::register));
		bus.addListener(RegisterGuiLayersEvent.class,
				event -> HUD_ELEMENTS.forEach((id, renderer) -> event.registerAboveAll(id, renderer::render)));
	}

	@Override
	public String loaderName() {
		return "NeoForge";
	}

	@Override
	public Path configDir() {
		return FMLPaths.CONFIGDIR.get();
	}

	@Override
	public void registerKeybind(KeyMapping keybind) {
		KEYBINDS.add(keybind);
	}

	@Override
	public void onClientTick(Consumer<Minecraft> callback) {
		// Each call adds its own listener, so registering a callback twice runs it twice per tick.
		NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, event -> callback.accept(Minecraft.getInstance()));
	}

	@Override
	public void onClientStarted(Consumer<Minecraft> callback) {
		// Load completes once, after the game's options exist. Its listeners run on the loader's
		// worker threads, so the callback is queued to run on the game's thread.
		modBus.addListener(FMLLoadCompleteEvent.class,
				event -> event.enqueueWork(() -> callback.accept(Minecraft.getInstance())));
	}

	@Override
	public void registerHudElement(Identifier id, HudRenderer renderer) {
		HUD_ELEMENTS.put(id, renderer);
	}

	@Override
	public void onItemTooltip(TooltipHandler handler) {
		// Each call adds its own listener; the handler runs for every tooltip built.
		NeoForge.EVENT_BUS.addListener(ItemTooltipEvent.class,
				event -> handler.onTooltip(event.getItemStack(), event.getContext(), event.getFlags(), event.getToolTip()));
	}

	@Override
	public void onChatReceived(ChatFilter filter) {
		NeoForge.EVENT_BUS.addListener(ClientChatReceivedEvent.class, event -> {
			// A filter returning false cancels the event, which hides the message; true leaves it
			// for later listeners.
			if (!filter.test(event.getMessage())) event.setCanceled(true);
		});
	}

	@Override
	public void onChatObserved(Consumer<Component> observer) {
		// Lowest priority and not for cancelled events, so the observer sees only shown messages.
		NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, ClientChatReceivedEvent.class,
				event -> observer.accept(event.getMessage()));
	}
}
