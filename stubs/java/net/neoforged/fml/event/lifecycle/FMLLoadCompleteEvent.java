// Stand-in for FML's load-complete event, for this mod's runs outside the game: posted on each mod
// bus once the client has started; the work a listener queues runs on the game's thread after it.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.Event;

public class FMLLoadCompleteEvent extends Event {
    /** Work queued by the listeners, run by the launcher once the event has been posted. */
    public final List<Runnable> queuedWork = new ArrayList<>();

    public void enqueueWork(Runnable work) {
        queuedWork.add(work);
    }
}
