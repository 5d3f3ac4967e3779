/*
 * Base class for one HUD text line. The constructor builds a Feature with X, Y, Scale and Custom
 * Position settings, registers it with FeatureRegistry, adds the line to HudRegistry.LINES and
 * gives it a stack order. Subclasses only supply text().
 */
package dev.py54.corimlib.hud;

import dev.py54.corimlib.feature.Category;
import dev.py54.corimlib.feature.Feature;
import dev.py54.corimlib.feature.FeatureRegistry;
import dev.py54.corimlib.settings.BooleanSetting;
import dev.py54.corimlib.settings.DecimalSetting;
import dev.py54.corimlib.settings.IntSetting;

import net.minecraft.client.Minecraft;

// A toggleable HUD text line with position, scale and custom-position settings
public abstract class HudLineFeature
{
    public final Feature feature;

    public final IntSetting x, y;

    public final DecimalSetting scale;

    public final BooleanSetting customPosition;

    /**
     * The ordering key for the auto-stack; the constructor replaces this placeholder value.
     */
    int stackOrder = Integer.MAX_VALUE;

    protected HudLineFeature(final String id, final String name, final String description,
        final boolean defaultEnabled, final int defaultX, final int defaultY)
    {
        // The id gets a "hud." prefix, so "fps" becomes "hud.fps".
        this.feature = new Feature("hud." + id, name, description, Category.HUD, defaultEnabled);
        this.x = new IntSetting("x", "X", "Horizontal position (only used while Custom Position is on).",
            defaultX, 0, 3000);
        this.y = new IntSetting("y", "Y", "Vertical position (only used while Custom Position is on).",
            defaultY, 0, 3000);
        // Defaults to 1.0, with a range of 0.5 to 3.0 in steps of 0.05.
        this.scale = new DecimalSetting("scale", "Scale", "Text scale", 1.0, 0.5, 3.0, 0.05);
        this.customPosition = new BooleanSetting("custom_position", "Custom Position",
            "Off: auto-stacks with other enabled lines, no gaps. On: stays pinned at X/Y "
            + "(set by dragging it in the HUD Editor).", false);
        this.feature.addSetting(this.x).addSetting(this.y).addSetting(this.scale)
            .addSetting(this.customPosition);

        FeatureRegistry.register(this.feature);
        HudRegistry.LINES.add(this);

        // Re-enabled lines move to the end of the auto-stack
        this.stackOrder = HudRegistry.nextOrder();
        // Only enabling takes a fresh order; disabling keeps the old value, which is replaced on
        // the next enable anyway.
        this.feature.onToggle(enabled -> {
            if (enabled)
                this.stackOrder = HudRegistry.nextOrder();
        });
    }

    // Recomputed every frame so live state (player health, etc.) stays accurate; null or blank hides the line
    public abstract String text(Minecraft mc);
}
