/*
 * Builds a settings page for one feature. init lays out one 24-pixel row per setting, picks a
 * control by the setting's runtime type, then adds reset and back buttons below the rows. Text and
 * colour settings become vanilla EditBoxes registered with the screen. Toggles, enums, keybinds
 * and numbers use themed buttons and sliders kept in this class's lists, so input and drawing for
 * them are forwarded by hand. Toggle, enum and key changes are saved and then replace the screen
 * with a fresh instance so labels show the new values; sliders save through their own callback.
 */
package dev.py54.corimlib.gui;

import dev.py54.corimlib.feature.Feature;
import dev.py54.corimlib.settings.BooleanSetting;
import dev.py54.corimlib.settings.ColorSetting;
import dev.py54.corimlib.settings.DecimalSetting;
import dev.py54.corimlib.settings.EnumSetting;
import dev.py54.corimlib.settings.IntSetting;
import dev.py54.corimlib.settings.KeybindSetting;
import dev.py54.corimlib.settings.Setting;
import dev.py54.corimlib.settings.TextSetting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import org.lwjgl.glfw.GLFW;

/**
 * Settings page for one feature, laid out by hand from its {@link Setting}s.
 */
public class CrunchFeatureSettingsScreen extends Screen {
    private static final int ROW_HEIGHT = 24;

    private final Screen parent;
    private final Feature feature;

    /**
     * Y of each setting's label, filled in the same order as feature.settings() so the render loop
     * can index it by position.
     */
    private final List<Integer> labelYs = new ArrayList<>();
    private final List<CrunchButtonWidget> buttons = new ArrayList<>();
    private final List<CrunchSliderWidget> sliders = new ArrayList<>();
    private List<FormattedCharSequence> descriptionLines = List.of();
    /** Keybind currently listening for a key, if any. */
    private KeybindSetting listeningFor;

    /**
     * Panel box drawn behind the controls; computed in init and reused by every frame's render.
     */
    private int panelX, panelY, panelWidth, panelHeight;

    public CrunchFeatureSettingsScreen(Screen parent, Feature feature) {
        super(Component.literal(feature.name()));
        this.parent = parent;
        this.feature = feature;
    }

    @Override
    protected void init() {
        // init can run more than once on the same screen, so the old controls are dropped before
        // rebuilding.
        labelYs.clear();
        buttons.clear();
        sliders.clear();

        int panelWidth = CrunchMainScreen.clamp((int) (this.width * 0.6), 260, 520);
        int x = (this.width - panelWidth) / 2;
        int labelWidth = panelWidth / 2 - 8;
        // Worked example: a 360-wide content area gives labelWidth 172, controls starting 188
        // pixels in and controlWidth 172, so the right edge lands at x + 360.
        int controlX = x + labelWidth + 16;
        int controlWidth = panelWidth - labelWidth - 16;

        descriptionLines = this.font.split(Component.literal(feature.description()), panelWidth - 20);
        // Rows start below the title and the wrapped description: 20, plus 10 per description
        // line, plus 16. Two description lines put the first row at y = 56.
        int y = 20 + descriptionLines.size() * 10 + 16;

        // The drawn panel is 48 wider than the content, leaving 24 pixels on each side.
        this.panelWidth = panelWidth + 48;
        this.panelX = (this.width - this.panelWidth) / 2;
        this.panelY = 16;

        for (Setting<?> setting : feature.settings()) {
            // The label sits 6 below the row top, roughly level with the middle of the 20-high
            // control.
            labelYs.add(y + 6);
            addControl(setting, controlX, y, controlWidth);
            y += ROW_HEIGHT;
        }

        y += 12;
        // The two bottom buttons split the content width, each 4 pixels short of half, leaving an
        // 8-pixel gap between them.
        buttons.add(new CrunchButtonWidget(x, y, panelWidth / 2 - 4, 20,
                Component.translatable("crunch.gui.reset_feature"), () -> {
            feature.resetAll();
            CrunchMainScreen.persist();
            // A new screen instance is opened so every control is recreated from the reset values.
            minecraft.setScreenAndShow(new CrunchFeatureSettingsScreen(parent, feature));
        }));
        buttons.add(new CrunchButtonWidget(x + panelWidth / 2 + 4, y, panelWidth / 2 - 4, 20,
                Component.translatable("gui.back"), () -> {
            CrunchMainScreen.persist();
            minecraft.setScreenAndShow(parent);
        }));
        // Height runs from panelY to 16 pixels below the 20-high bottom buttons.
        this.panelHeight = y + 20 + 16 - this.panelY;
    }

    private void addControl(Setting<?> setting, int x, int y, int width) {
        // Only the first matching type gets a control; a setting of any other type gets none and
        // only its label is drawn.
        if (setting instanceof BooleanSetting b) {
            buttons.add(new CrunchButtonWidget(x, y, width, 20, () -> onOff(b.get()), () -> {
                b.set(!b.get());
                refresh();
            }));
        } else if (setting instanceof IntSetting i) {
            // Integer sliders use a step of 1 and truncate the slider's double with an int cast
            // before storing it.
            sliders.add(new CrunchSliderWidget(x, y, width, 20, setting.name(),
                    i.min(), i.max(), 1.0, i.get(), true, v -> i.set((int) v),
                    CrunchMainScreen::persist));
        } else if (setting instanceof DecimalSetting d) {
            sliders.add(new CrunchSliderWidget(x, y, width, 20, setting.name(),
                    d.min(), d.max(), d.step(), d.get(), false, d::set,
                    CrunchMainScreen::persist));
        } else if (setting instanceof EnumSetting<?> e) {
            buttons.add(new CrunchButtonWidget(x, y, width, 20, () -> Component.literal(e.get().name()), () -> {
                Enum<?>[] options = e.options();
                // If the current value is not found, index stays 0 and the cycle moves to the
                // second option. The modulo wraps the last option back to the first, e.g. index 2
                // of 3 goes to 0.
                int index = 0;
                for (int i = 0; i < options.length; i++) {
                    if (options[i] == e.get()) {
                        index = i;
                        break;
                    }
                }
                cycle(e, options[(index + 1) % options.length]);
            }));
        } else if (setting instanceof ColorSetting c) {
            EditBox box = new EditBox(this.font, x, y, width, 20, Component.literal(c.name()));
            // The field shows only the RGB part as six upper-case hex digits after '#', so a
            // maxLength of 7 fits exactly that.
            box.setValue(String.format("#%06X", 0xFFFFFF & c.get()));
            box.setMaxLength(7);
            box.setResponder(text -> {
                try {
                    // A leading '#' is dropped, the rest is parsed as hex, trimmed to 24 bits and
                    // given full alpha: '#12AB34' stores 0xFF12AB34.
                    c.set(0xFF000000 | (Integer.parseInt(text.replace("#", ""), 16) & 0xFFFFFF));
                } catch (NumberFormatException ignored) {
                    // Keep the last good value while the text isn't a valid colour.
                }
            });
            addRenderableWidget(box);
        } else if (setting instanceof KeybindSetting k) {
            // Clicking only arms listening; the key itself is captured in keyPressed.
            buttons.add(new CrunchButtonWidget(x, y, width, 20, () -> keybindLabel(k), () -> listeningFor = k));
        } else if (setting instanceof TextSetting t) {
            EditBox box = new EditBox(this.font, x, y, width, 20, Component.literal(t.name()));
            box.setValue(t.get());
            box.setMaxLength(t.maxLength());
            box.setResponder(t::set);
            addRenderableWidget(box);
        }
    }

    private Component keybindLabel(KeybindSetting keybind) {
        if (listeningFor == keybind) return Component.translatable("crunch.gui.press_any_key");
        // Values of 0 or below show as unbound. Otherwise the GLFW key name is used, upper-cased,
        // when it has one; if not, 'Key ' is shown followed by the raw code.
        return Component.literal(keybind.get() <= 0 ? "Unbound"
                : GLFW.glfwGetKeyName(keybind.get(), 0) != null
                ? GLFW.glfwGetKeyName(keybind.get(), 0).toUpperCase()
                : "Key " + keybind.get());
    }

    /**
     * The wildcard in EnumSetting<?> prevents calling set directly, so this generic helper
     * captures the type and casts next, which came from the same setting's options.
     */
    private <T extends Enum<T>> void cycle(EnumSetting<T> setting, Enum<?> next) {
        @SuppressWarnings("unchecked")
        T value = (T) next;
        setting.set(value);
        refresh();
    }

    /** Save and rebuild the screen so button labels show the new value. */
    private void refresh() {
        // Rebuilding also clears listeningFor, since the new instance starts with it null.
        CrunchMainScreen.persist();
        minecraft.setScreenAndShow(new CrunchFeatureSettingsScreen(parent, feature));
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // While a keybind is listening, every key, Escape included, becomes its binding and is not
        // passed on to the default handling.
        if (listeningFor != null) {
            listeningFor.set(event.key());
            listeningFor = null;
            refresh();
            return true;
        }
        return super.keyPressed(event);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor extractor, int mouseX, int mouseY, float partialTick) {
        CrunchTheme.backdrop(extractor, this.width, this.height);
        CrunchTheme.panel(extractor, this.panelX, this.panelY, this.panelWidth, this.panelHeight);
        // super draws the registered EditBoxes over the panel; the themed buttons and sliders are
        // drawn after them.
        super.extractRenderState(extractor, mouseX, mouseY, partialTick);

        for (CrunchButtonWidget button : buttons) button.render(extractor, this.font, mouseX, mouseY);
        for (CrunchSliderWidget slider : sliders) slider.render(extractor, this.font, mouseX, mouseY);

        extractor.centeredText(this.font, Component.literal(feature.name()), this.width / 2, 16, CrunchTheme.TEXT_PRIMARY);
        int descY = 30;
        for (FormattedCharSequence line : descriptionLines) {
            extractor.centeredText(this.font, line, this.width / 2, descY, CrunchTheme.TEXT_SECONDARY);
            descY += 10;
        }

        // Recomputes init's content x so the labels line up with the rows laid out there.
        int panelWidth = CrunchMainScreen.clamp((int) (this.width * 0.6), 260, 520);
        int x = (this.width - panelWidth) / 2;
        int i = 0;
        // labelYs was filled in this same iteration order in init, so index i matches the setting.
        for (Setting<?> setting : feature.settings()) {
            extractor.text(this.font, setting.name(), x, labelYs.get(i), CrunchTheme.TEXT_PRIMARY);
            i++;
        }
    }

    /**
     * Left empty so nothing is drawn before extractRenderState, which paints its own backdrop.
     */
    @Override
    public void extractBackground(GuiGraphicsExtractor extractor, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Registered EditBoxes get first claim on a click, then the themed buttons, then the
        // sliders; the first one to accept the click stops the search.
        if (super.mouseClicked(event, doubleClick)) return true;
        for (CrunchButtonWidget button : buttons) {
            if (button.mouseClicked(event.x(), event.y())) return true;
        }
        for (CrunchSliderWidget slider : sliders) {
            if (slider.mouseClicked(event.x(), event.y())) return true;
        }
        return false;
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        // Sliders get the drag before the default handling does.
        for (CrunchSliderWidget slider : sliders) {
            if (slider.mouseDragged(event.x())) return true;
        }
        return super.mouseDragged(event, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        // Every slider is told of the release, without stopping at the first.
        for (CrunchSliderWidget slider : sliders) slider.mouseReleased();
        return super.mouseReleased(event);
    }

    private static Component onOff(boolean value) {
        return value ? Component.translatable("crunch.gui.on") : Component.translatable("crunch.gui.off");
    }

    @Override
    public boolean isPauseScreen() {
        return true;
    }
}
