// Stand-in for Minecraft's GuiGraphicsExtractor, for this mod's runs outside the game: draws into
// an image of the GUI size and keeps every text drawn with its position after the pose transform.
package net.minecraft.client.gui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipPositioner;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;
import org.slf4j.LoggerFactory;

public class GuiGraphicsExtractor {
    /** A text as drawn, at its screen position. */
    public record DrawnText(String text, int x, int y) {
    }

    private static final Map<Identifier, BufferedImage> TEXTURES = new HashMap<>();

    public final BufferedImage image;
    public final List<DrawnText> texts = new ArrayList<>();
    private final Graphics2D graphics;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private Rectangle scissor;

    public GuiGraphicsExtractor(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
        graphics.setComposite(AlphaComposite.SrcOver);
        graphics.setFont(graphics.getFont().deriveFont(8f));
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    private Vector2f at(float x, float y) {
        return pose.transformPosition(new Vector2f(x, y));
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        Vector2f a = at(x1, y1);
        Vector2f b = at(x2, y2);
        graphics.setColor(new Color(color, true));
        graphics.fillRect((int) Math.min(a.x, b.x), (int) Math.min(a.y, b.y),
                (int) Math.abs(b.x - a.x), (int) Math.abs(b.y - a.y));
    }

    /**
     * The font and the shadow flag are ignored here, and AWT's font draws the text, whereas
     * vanilla draws the game font with a drop shadow when shadow is true.
     */
    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        Vector2f p = at(x, y);
        if (scissor != null && !scissor.contains(p.x, p.y)) return;
        texts.add(new DrawnText(text, Math.round(p.x), Math.round(p.y)));
        graphics.setColor(new Color(color, true));
        graphics.drawString(text, p.x, p.y + 7);
    }

    public void text(Font font, String text, int x, int y, int color) {
        text(font, text, x, y, color, false);
    }

    public void text(Font font, Component text, int x, int y, int color) {
        text(font, text.getString(), x, y, color, false);
    }

    public void text(Font font, FormattedCharSequence text, int x, int y, int color) {
        text(font, text.text(), x, y, color, false);
    }

    public void centeredText(Font font, String text, int x, int y, int color) {
        text(font, text, x - font.width(text) / 2, y, color, false);
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        centeredText(font, text.getString(), x, y, color);
    }

    public void centeredText(Font font, FormattedCharSequence text, int x, int y, int color) {
        centeredText(font, text.text(), x, y, color);
    }

    /** Draws the part u0..u1, v0..v1 (fractions) of a texture read from the classpath. */
    public void blit(Identifier texture, int x, int y, int width, int height, float u0, float v0, float u1, float v1) {
        BufferedImage source = TEXTURES.computeIfAbsent(texture, GuiGraphicsExtractor::load);
        if (source == null) return;
        Vector2f p = at(x, y);
        int w = source.getWidth();
        int h = source.getHeight();
        graphics.drawImage(source, (int) p.x, (int) p.y, (int) p.x + width, (int) p.y + height,
                (int) (u0 * w), (int) (v0 * h), (int) (u1 * w), (int) (v1 * h), null);
    }

    private static BufferedImage load(Identifier texture) {
        String path = "/assets/" + texture.getNamespace() + "/" + texture.getPath();
        try (InputStream in = GuiGraphicsExtractor.class.getResourceAsStream(path)) {
            if (in != null) return ImageIO.read(in);
        } catch (IOException ignored) {
            // Reported below like a missing one.
        }
        LoggerFactory.getLogger("Minecraft").warn("Failed to load texture: {}", texture);
        return null;
    }

    /**
     * A new scissor replaces the last one and disableScissor clears it entirely, unlike vanilla,
     * which keeps a stack of scissor areas, each intersected with the one before.
     */
    public void enableScissor(int x1, int y1, int x2, int y2) {
        scissor = new Rectangle(x1, y1, x2 - x1, y2 - y1);
        graphics.setClip(scissor);
    }

    public void disableScissor() {
        scissor = null;
        graphics.setClip(null);
    }

    /** The game draws the tooltip after the frame; here it is only a place a mixin can reach. */
    public void setTooltipForNextFrameInternal(Font font, List<ClientTooltipComponent> components, int mouseX, int mouseY,
            ClientTooltipPositioner positioner, Identifier backgroundTexture, boolean showItemBorder) {
    }
}
