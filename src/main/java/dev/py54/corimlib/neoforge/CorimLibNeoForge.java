/*
 * Registers the mod with NeoForge under the id corimlib for the client side only; the constructor
 * performs no setup.
 */
package dev.py54.corimlib.neoforge;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

@Mod(value = "corimlib", dist = Dist.CLIENT)
public final class CorimLibNeoForge {
	public CorimLibNeoForge(IEventBus modBus, ModContainer container) {
	}
}
