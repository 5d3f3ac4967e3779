// Stand-in for FML's load-complete event, for this mod's runs outside the game: posted on each mod
// bus once the client has started.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLLoadCompleteEvent extends Event {
}
