/*
 * Holds the ARGB colours and the fill-based drawing helpers that the settings screen builds on;
 * every shape is made from extractor.fill calls. The background helpers backdrop, panel and card
 * consult AccessibilityFeatures on each call, so toggling High-Contrast UI or Text Readability
 * shows up on the next frame without rebuilding anything. chamferedRect is the base shape reused
 * by panel, card, the gear hub and the slider fill, and isOver is the shared hit test.
 */
package dev.py54.corimlib.gui;

import dev.py54.corimlib.features.AccessibilityFeatures;

import net.minecraft.client.gui.GuiGraphicsExtractor;

// Shared palette + drawing primitives for the whole ClickGUI
final class CrunchTheme
{
    /**
     * Colours are packed ARGB with alpha in the top byte; backdrop() reads this one's alpha back
     * out.
     */
    static final int BACKDROP = 0xB0000000;

    static final int PANEL_BG = 0xF0121317;      // main window

    static final int PANEL_BORDER = 0xFF2A2D33;

    static final int CARD_BG = 0xB01C1F24;       // translucent card over the panel

    static final int CARD_BG_HOVER = 0xC0262A31;

    static final int PANEL_BG_CONTRAST = 0xFF000000;       // High-Contrast UI: opaque black window

    static final int CARD_BG_CONTRAST = 0xFF16181C;        // opaque dark card, still set off from the window

    static final int CARD_BG_HOVER_CONTRAST = 0xFF22252B;

    static final int TAB_ACTIVE = 0xFF3B82F6;    // blue accent used for active tab

    static final int TAB_HOVER = 0x40FFFFFF;

    static final int TEXT_PRIMARY = 0xFFFFFFFF;

    static final int TEXT_SECONDARY = 0xFFA0A0A0;

    static final int ACCENT = 0xFF3B82F6;

    static final int ON_COLOR = 0xFF4ADE80;      // green for enabled toggles

    static final int OFF_COLOR = 0xFFF87171;     // soft red for disabled toggles

    static final int STAR_COLOR = 0xFFFFD700;    // gold

    /**
     * The largest corner cut in pixels; chamferedRect shrinks it for small shapes.
     */
    private static final int CORNER = 4;

    private CrunchTheme() {}

    static void backdrop(final GuiGraphicsExtractor extractor, final int screenWidth, final int screenHeight)
    {
        // Text Readability raises the backdrop from its usual strength toward opaque by its opacity
        // setting, so it never draws it lighter
        final int alpha = BACKDROP >>> 24;
        // Only the alpha byte is set, so the colour bits stay zero and the backdrop stays black
        // like BACKDROP. Example: alpha 0xB0 is 176, and an opacity of 0.5 adds round(0.5 × 79) =
        // 40, giving alpha 216.
        final int color = AccessibilityFeatures.textReadabilityEnabled()
            ? (alpha + (int) Math.round(AccessibilityFeatures.textBackgroundOpacity() * (0xFF - alpha))) << 24 : BACKDROP;
        extractor.fill(0, 0, screenWidth, screenHeight, color);
    }

    static void panel(final GuiGraphicsExtractor extractor, final int x, final int y, final int w, final int h)
    {
        CrunchTheme.chamferedRect(extractor, x, y, w, h, CrunchTheme.contrast(PANEL_BG, PANEL_BG_CONTRAST));
        // The border is a plain one-pixel square frame drawn over the chamfered fill.
        CrunchTheme.outline(extractor, x, y, w, h, PANEL_BORDER);
    }

    static void card(final GuiGraphicsExtractor extractor, final int x, final int y, final int w, final int h,
        final boolean hovered)
    {
        // Hover picks the hover shade first, then contrast() swaps in its opaque variant when
        // High-Contrast UI is on.
        CrunchTheme.chamferedRect(extractor, x, y, w, h, hovered
            ? CrunchTheme.contrast(CARD_BG_HOVER, CARD_BG_HOVER_CONTRAST) : CrunchTheme.contrast(CARD_BG, CARD_BG_CONTRAST));
    }

    // High-Contrast UI swaps a background for its darker, opaque counterpart
    private static int contrast(final int color, final int highContrastColor)
    {
        return AccessibilityFeatures.highContrastUiEnabled() ? highContrastColor : color;
    }

    // Rectangle with small chamfered (diagonally cut) corners instead of sharp or fully-rounded ones
    static void chamferedRect(final GuiGraphicsExtractor extractor, final int x, final int y, final int w,
        final int h, final int color)
    {
        // The cut is capped at half the shorter side so that opposite corners never cross; below 2
        // pixels in either direction r is 0 and a plain fill is drawn.
        final int r = Math.min(CrunchTheme.CORNER, Math.min(w, h) / 2);
        if (r <= 0)
        {
            extractor.fill(x, y, x + w, y + h, color);
            return;
        }

        // These two overlapping fills form a cross, one full-height band inset by r at the sides
        // and one full-width band inset by r at top and bottom, so only the four corner squares
        // stay empty.
        extractor.fill(x + r, y, x + w - r, y + h, color);
        extractor.fill(x, y + r, x + w, y + h - r, color);

        // Fills the corner squares row by row with a shrinking inset, turning each corner into a
        // diagonal step. With r 4 the top rows are inset 4, 3, 2 and 1 pixels from each side, the
        // bottom rows mirror them, and row 0 adds nothing beyond the first band.
        for (int i = 0; i < r; i++)
        {
            final int inset = r - i;
            extractor.fill(x + inset, y + i, x + w - inset, y + i + 1, color);
            extractor.fill(x + inset, y + h - i - 1, x + w - inset, y + h - i, color);
        }
    }

    private static void outline(final GuiGraphicsExtractor extractor, final int x, final int y, final int w,
        final int h, final int color)
    {
        // Top, bottom, left and right edges in turn, each one pixel thick and inside the given
        // box.
        extractor.fill(x, y, x + w, y + 1, color);
        extractor.fill(x, y + h - 1, x + w, y + h, color);
        extractor.fill(x, y, x + 1, y + h, color);
        extractor.fill(x + w - 1, y, x + w, y + h, color);
    }

    static boolean isOver(final double mouseX, final double mouseY, final int x, final int y, final int w,
        final int h)
    {
        // Both edges are inclusive, so a point exactly on x + w or y + h counts as over.
        return mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h;
    }

    static void diamond(final GuiGraphicsExtractor extractor, final int cx, final int cy, final int radius, final int color)
    {
        // The half width shrinks by one per row away from the centre; radius 2 gives row widths 1,
        // 3, 5, 3, 1.
        for (int dy = -radius; dy <= radius; dy++)
        {
            final int halfWidth = radius - Math.abs(dy);
            if (halfWidth >= 0)
                extractor.fill(cx - halfWidth, cy + dy, cx + halfWidth + 1, cy + dy + 1, color);
        }
    }

    // Simple gear glyph drawn from fills
    static void gearIcon(final GuiGraphicsExtractor extractor, final int x, final int y, final int size, final int color)
    {
        // Example size 16: an inset of 3 gives a 10 by 10 hub, the teeth are 2 long and 2 thick,
        // and the corner squares are 2 wide and inset 2. The max(2, ...) floors keep each part
        // visible at small sizes.
        final int hubInset = Math.max(2, size / 5);
        CrunchTheme.chamferedRect(extractor, x + hubInset, y + hubInset, size - hubInset * 2, size - hubInset * 2, color);

        final int toothLength = Math.max(2, size / 7);
        final int toothThickness = Math.max(2, size / 6);
        final int cx = x + size / 2;
        final int cy = y + size / 2;
        final int half = toothThickness / 2;

        // Edge teeth centred on the top, bottom, left and right sides.
        extractor.fill(cx - half, y, cx - half + toothThickness, y + toothLength, color);
        extractor.fill(cx - half, y + size - toothLength, cx - half + toothThickness, y + size, color);
        extractor.fill(x, cy - half, x + toothLength, cy - half + toothThickness, color);
        extractor.fill(x + size - toothLength, cy - half, x + size, cy - half + toothThickness, color);

        final int diagSize = Math.max(2, size / 6);
        final int diagInset = Math.max(1, size / 8);
        // Diagonal teeth, drawn as small squares in the four corners.
        extractor.fill(x + diagInset, y + diagInset, x + diagInset + diagSize, y + diagInset + diagSize, color);
        extractor.fill(x + size - diagInset - diagSize, y + diagInset,
            x + size - diagInset, y + diagInset + diagSize, color);
        extractor.fill(x + diagInset, y + size - diagInset - diagSize,
            x + diagInset + diagSize, y + size - diagInset, color);
        extractor.fill(x + size - diagInset - diagSize, y + size - diagInset - diagSize,
            x + size - diagInset, y + size - diagInset, color);
    }
}
