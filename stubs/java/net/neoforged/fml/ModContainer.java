// Stand-in for FML's ModContainer, for this mod's runs outside the game.
package net.neoforged.fml;

import net.neoforged.bus.api.IEventBus;

public record ModContainer(String getModId, IEventBus getEventBus) {
}
