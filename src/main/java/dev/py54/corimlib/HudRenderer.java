/*
 * Callback that draws one HUD element, registered with an id through
 * PlatformBridge.registerHudElement.
 */
package dev.py54.corimlib;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;

@FunctionalInterface
public interface HudRenderer {
    void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker);
}
