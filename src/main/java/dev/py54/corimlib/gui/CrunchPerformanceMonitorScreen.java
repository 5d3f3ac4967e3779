/*
 * Shows a performance panel with the current frame rate, the average and minimum over the stored
 * frame history, the frame time, heap usage, and a bar graph of that history. init fixes the panel
 * and the back button. Each render pass reads FrameStats and the JVM Runtime afresh, so the
 * figures update every frame without any stored state.
 */
package dev.py54.corimlib.gui;

import dev.py54.corimlib.hud.FrameStats;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class CrunchPerformanceMonitorScreen extends Screen {

    private final Screen parent;
    private CrunchButtonWidget backButton;
    private int panelX, panelY, panelWidth, panelHeight;

    public CrunchPerformanceMonitorScreen(Screen parent) {
        super(Component.translatable("crunch.gui.performance_monitor"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        backButton = new CrunchButtonWidget(width / 2 - 60, height - 28, 120, 20,
                Component.translatable("gui.back"),
                () -> minecraft.setScreenAndShow(parent));
        int contentPanelWidth = CrunchMainScreen.clamp((int) (width * 0.7), 320, 560);
        panelWidth = contentPanelWidth + 48; // 24px padding on each side of the content
        panelX = (width - panelWidth) / 2;
        panelY = 16;
        panelHeight = height - 32;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor extractor, int mouseX, int mouseY, float partialTick) {
        CrunchTheme.backdrop(extractor, width, height);
        CrunchTheme.panel(extractor, panelX, panelY, panelWidth, panelHeight);
        super.extractRenderState(extractor, mouseX, mouseY, partialTick);
        backButton.render(extractor, font, mouseX, mouseY);
        extractor.centeredText(font, getTitle(), width / 2, 16, CrunchTheme.TEXT_PRIMARY);

        // This local is the content width, 48 px narrower than the panelWidth field it shadows;
        // the text and the graph are laid out within it.
        int panelWidth = CrunchMainScreen.clamp((int) (width * 0.7), 320, 560);
        int x = (width - panelWidth) / 2;
        int y = 40;
        Runtime runtime = Runtime.getRuntime();
        // Used memory is the total heap minus the free heap, shown in whole mebibytes by dividing
        // twice by 1024.
        long usedMb = (runtime.totalMemory() - runtime.freeMemory()) / 1024 / 1024;
        long maxMb = runtime.maxMemory() / 1024 / 1024;
        int[] history = FrameStats.history();
        int sum = 0, min = Integer.MAX_VALUE, count = 0;
        // Entries of zero or below count as empty samples and are left out: history {60, 0, 30}
        // gives a sum of 90 over 2 samples, so the average is 45 and the minimum is 30. With no
        // samples, both values show 0.
        for (int v : history) {
            if (v > 0) { sum += v; min = Math.min(min, v); count++; }
        }
        int average = count == 0 ? 0 : sum / count;
        int low1Percent = count == 0 ? 0 : min;

        extractor.text(font, "FPS: " + FrameStats.fps(), x, y, CrunchTheme.TEXT_PRIMARY); y += 12;
        extractor.text(font, "Average FPS: " + average, x, y, CrunchTheme.TEXT_PRIMARY); y += 12;
        extractor.text(font, "1% Low FPS (min in window): " + low1Percent, x, y, CrunchTheme.TEXT_PRIMARY); y += 12;
        extractor.text(font, String.format("Frame Time: %.2f ms", FrameStats.frameTimeMs()), x, y, CrunchTheme.TEXT_PRIMARY); y += 12;
        extractor.text(font, "Memory: " + usedMb + " / " + maxMb + " MB", x, y, CrunchTheme.TEXT_PRIMARY); y += 20;

        int graphH = 80;
        int graphW = panelWidth;
        extractor.fill(x, y, x + graphW, y + graphH, 0x60000000);
        // Starting at 1 keeps the scaling below from dividing by zero when every entry is zero.
        // Bars scale to the largest entry, so 30 against a maximum of 60 fills 40 of the 80 px.
        int maxFps = 1;
        for (int v : history) maxFps = Math.max(maxFps, v);
        // Each sample gets an equal slice of the graph width, at least 1 px.
        int barW = Math.max(1, graphW / history.length);
        for (int i = 0; i < history.length; i++) {
            int v = history[i];
            if (v <= 0) continue;
            int barH = (int) ((float) v / maxFps * graphH);
            int barX = x + i * barW;
            extractor.fill(barX, y + graphH - barH, barX + barW, y + graphH, 0xFF55FF55);
        }
    }

    @Override public void extractBackground(GuiGraphicsExtractor extractor, int mouseX, int mouseY, float partialTick) {}

    /**
     * Apart from registered widgets, only the back button reacts to clicks.
     */
    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (super.mouseClicked(event, doubleClick)) return true;
        return backButton.mouseClicked(event.x(), event.y());
    }

    @Override public boolean isPauseScreen() {return true;}
}
