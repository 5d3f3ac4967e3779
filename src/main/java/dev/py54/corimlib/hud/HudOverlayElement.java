/*
 * Renders each enabled HUD line every frame, asking each HudLineFeature for fresh text and drawing
 * it scaled at its position. The same pass also drives FrameStats, so this class is the source of
 * the FPS and frame-time values.
 */
package dev.py54.corimlib.hud;

import dev.py54.corimlib.HudRenderer;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

// Draws auto-stacked lines first (in sequence, top to bottom), then custom-position lines at their own
// X/Y.
public final class HudOverlayElement implements HudRenderer
{
    /**
     * While this is true the overlay draws nothing, but frames are still counted.
     */
    public static boolean editorOpen = false;

    @Override
    public void render(final GuiGraphicsExtractor extractor, final DeltaTracker deltaTracker)
    {
        // Runs before the editor check so that FPS and frame time keep updating while the editor
        // is open.
        FrameStats.onFrame();

        if (HudOverlayElement.editorOpen)
            return;

        final Minecraft mc = Minecraft.getInstance();

        int stackY = HudRegistry.STACK_BASE_Y;
        for (final HudLineFeature line : HudRegistry.autoStackOrder())
        {
            final String text = line.text(mc);
            // Null or blank lines are skipped without advancing stackY, so hidden lines leave no
            // gap.
            if (text == null || text.isBlank())
                continue;

            this.drawLine(extractor, mc, line, text, HudRegistry.STACK_BASE_X, stackY);

            // Advances by the scaled line height, but never by less than STACK_LINE_HEIGHT: a
            // scale of 2 moves down twice the height, while a scale of 0.5 still moves down a full
            // line.
            stackY += Math.max(HudRegistry.STACK_LINE_HEIGHT,
                Math.round(HudRegistry.STACK_LINE_HEIGHT * (float) line.scale.get().doubleValue()));
        }

        for (final HudLineFeature line : HudRegistry.LINES)
        {
            // Disabled lines and auto-stacked lines are skipped here.
            if (!line.feature.isEnabled() || !line.customPosition.get())
                continue;

            final String text = line.text(mc);
            if (text == null || text.isBlank())
                continue;

            this.drawLine(extractor, mc, line, text, line.x.get(), line.y.get());
        }
    }

    private void drawLine(final GuiGraphicsExtractor extractor, final Minecraft mc,
        final HudLineFeature line, final String text, final int x, final int y)
    {
        final float s = (float) line.scale.get().doubleValue();
        // Translates and then scales inside a pushed matrix, so the text grows from its top-left
        // corner at (x, y); the pop restores the pose for the next line.
        extractor.pose().pushMatrix();
        extractor.pose().translate(x, y);
        extractor.pose().scale(s, s);
        extractor.text(mc.font, text, 0, 0, 0xFFFFFFFF, true);
        extractor.pose().popMatrix();
    }
}
