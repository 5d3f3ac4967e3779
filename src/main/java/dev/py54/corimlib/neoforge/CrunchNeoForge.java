package dev.py54.corimlib.neoforge;

import dev.py54.corimlib.Crunch;
import dev.py54.corimlib.features.CrunchFeatures;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

/**
 * The Crunch mod's NeoForge entry: joins the bridge to the mod bus, then registers every feature.
 */
@Mod(value = Crunch.MOD_ID, dist = Dist.CLIENT)
public final class CrunchNeoForge {
	public CrunchNeoForge(IEventBus modBus, ModContainer container) {
		// Must come before bootstrap: onClientStarted listens on the mod bus that join stores,
		// which is null until then.
		NeoForgePlatformBridge.join(modBus);
		CrunchFeatures.bootstrap();
	}
}
