package dev.py54.corimlib.gui;

import dev.py54.corimlib.hud.HudLineFeature;
import dev.py54.corimlib.hud.HudOverlayElement;
import dev.py54.corimlib.hud.HudRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * HUD editor. Dragging a line writes its {@code HudLineFeature.x}/{@code y}
 * settings directly, so the preview matches the in-game HUD.
 */
public class CrunchHudEditorScreen extends Screen {
    private final Screen parent;
    private final List<CrunchButtonWidget> buttons = new ArrayList<>();
    private HudLineFeature dragging;
    private double dragOffsetX, dragOffsetY;

    /** Effective position per line, refreshed every frame. Empty until the first
     * frame, in which case callers fall back to the literal {@code (x, y)} settings. */
    private Map<HudLineFeature, int[]> positions = Map.of();

    public CrunchHudEditorScreen(Screen parent) {
        super(Component.translatable("crunch.gui.hud_editor"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        HudOverlayElement.editorOpen = true;
        buttons.clear();
        buttons.add(new CrunchButtonWidget(this.width / 2 + 10, this.height - 28, 120, 20,
                Component.translatable("gui.done"), () -> minecraft.setScreenAndShow(parent)));
        buttons.add(new CrunchButtonWidget(this.width / 2 - 130, this.height - 28, 120, 20,
                Component.translatable("crunch.gui.hud_editor.reset_all"), () -> {
            for (HudLineFeature line : HudRegistry.LINES) {
                line.x.reset();
                line.y.reset();
                line.customPosition.reset();
            }
            CrunchMainScreen.persist();
        }));
    }

    @Override
    public void removed() {
        HudOverlayElement.editorOpen = false;
        CrunchMainScreen.persist();
        super.removed();
    }

    /** Effective position of a line: the snapshot, else its literal settings. */
    private int[] positionOf(HudLineFeature line) {
        int[] xy = positions.get(line);
        return xy != null ? xy : new int[]{line.x.get(), line.y.get()};
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor extractor, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(extractor, mouseX, mouseY, partialTick);
        int badgeWidth = Math.max(this.font.width(this.getTitle()),
                this.font.width(Component.translatable("crunch.gui.hud_editor.hint"))) + 24;
        CrunchTheme.chamferedRect(extractor, this.width / 2 - badgeWidth / 2, 4, badgeWidth, 28, CrunchTheme.PANEL_BG);
        extractor.centeredText(this.font, this.getTitle(), this.width / 2, 8, CrunchTheme.TEXT_PRIMARY);
        extractor.centeredText(this.font, Component.translatable("crunch.gui.hud_editor.hint"), this.width / 2, 20,
                CrunchTheme.TEXT_SECONDARY);

        // Resolve positions once per frame so lines are drawn where they will sit in-game.
        positions = HudRegistry.effectivePositions();
        for (HudLineFeature line : HudRegistry.LINES) {
            String text = displayText(line);
            int[] pos = positionOf(line);
            int x = pos[0];
            int y = pos[1];
            int w = this.font.width(text);
            boolean over = mouseX >= x - 2 && mouseX <= x + w + 2 && mouseY >= y - 2 && mouseY <= y + 10;
            int fill = !line.feature.isEnabled() ? 0x40808080 : (dragging == line ? 0x804ADE80
                    : (over ? 0x803B82F6 : 0x60121317));
            extractor.fill(x - 2, y - 2, x + w + 2, y + 10, fill);
            extractor.text(this.font, text, x, y, line.feature.isEnabled() ? CrunchTheme.TEXT_PRIMARY : 0xFF808080);
        }

        for (CrunchButtonWidget button : buttons) button.render(extractor, this.font, mouseX, mouseY);
    }

    private String sampleText(HudLineFeature line) {
        return line.text(this.minecraft);
    }

    /** The text drawn for a line: its sample while enabled, else (or when blank) its name. */
    private String displayText(HudLineFeature line) {
        String text = line.feature.isEnabled() ? sampleText(line) : line.feature.name();
        return text == null || text.isBlank() ? line.feature.name() : text;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor extractor, int mouseX, int mouseY, float partialTick) {
        extractMenuBackground(extractor);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (super.mouseClicked(event, doubleClick)) return true;
        for (CrunchButtonWidget button : buttons) {
            if (button.mouseClicked(event.x(), event.y())) return true;
        }
        // Later lines are drawn over earlier ones, so the click takes the last one under it.
        for (int i = HudRegistry.LINES.size() - 1; i >= 0; i--) {
            HudLineFeature line = HudRegistry.LINES.get(i);
            String text = displayText(line);
            int[] pos = positionOf(line);
            int x = pos[0];
            int y = pos[1];
            int w = this.font.width(text);
            if (event.x() >= x - 2 && event.x() <= x + w + 2 && event.y() >= y - 2 && event.y() <= y + 10) {
                // The first drag switches the line to a custom position, so copy its
                // displayed slot into the settings first; otherwise it would jump to
                // the stored (x, y).
                if (!line.customPosition.get()) {
                    line.x.set(x);
                    line.y.set(y);
                    line.customPosition.set(true);
                }
                dragging = line;
                dragOffsetX = event.x() - x;
                dragOffsetY = event.y() - y;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        if (dragging != null) {
            dragging.x.set((int) (event.x() - dragOffsetX));
            dragging.y.set((int) (event.y() - dragOffsetY));
            return true;
        }
        return super.mouseDragged(event, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        if (dragging != null) {
            dragging = null;
            CrunchMainScreen.persist();
            return true;
        }
        return super.mouseReleased(event);
    }

    @Override
    public boolean isPauseScreen() {
        return true;
    }
}
