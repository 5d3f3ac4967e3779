/*
 * Lists saved profiles with apply, duplicate and delete buttons, lists the JSON files in the
 * exchange folder with an import button, and offers a name box for saving the current settings as
 * a profile. init builds all buttons from the lists as they stand at that moment, so actions that
 * change the lists show a fresh instance of this screen to run init again. Rendering reads both
 * lists again to draw their labels beside the buttons.
 */
package dev.py54.corimlib.gui;

import dev.py54.corimlib.CorimPaths;
import dev.py54.corimlib.profile.ProfileManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class CrunchProfilesScreen extends Screen {

    /**
     * One manager over the profiles folder, shared by every instance of this screen.
     */
    private static final ProfileManager MANAGER = new ProfileManager(CorimPaths.profilesDir());

    private final Screen parent;
    private final List<CrunchButtonWidget> buttons = new ArrayList<>();
    private EditBox nameBox;
    private int panelX, panelY, panelWidth, panelHeight;

    public CrunchProfilesScreen(Screen parent) {
        super(Component.translatable("crunch.gui.profiles"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        buttons.clear();
        // As in the monitor screen, this local is the content width, and the panelWidth field is
        // 48 px wider.
        int panelWidth = CrunchMainScreen.clamp((int) (width * 0.7), 320, 560);
        int x = (width - panelWidth) / 2;
        int y = 50;
        this.panelWidth = panelWidth + 48; // 24px padding on each side of the content
        panelX = (width - this.panelWidth) / 2;
        panelY = 16;
        panelHeight = height - 32;

        // The name box fills the content width except for the 84 px save button and a 6 px gap.
        nameBox = new EditBox(font, x, y, panelWidth - 90, 20, Component.literal("name"));
        addRenderableWidget(nameBox);
        buttons.add(new CrunchButtonWidget(x + panelWidth - 84, y, 84, 20,
                Component.translatable("crunch.gui.profiles.save"),
                () -> {
                    // Blank names are ignored; saving reopens the screen so that a row is built
                    // for the new profile.
                    if (!nameBox.getValue().isBlank()) {
                        MANAGER.saveCurrentAs(nameBox.getValue());
                        minecraft.setScreenAndShow(new CrunchProfilesScreen(parent));
                    }
                }));
        y += 30;

        // Saved profile rows start at y 80 and exchange files follow 10 px lower, one row every 24
        // px.
        for (String profile : MANAGER.listProfiles()) {
            addRow(profile, x, y, panelWidth, true);
            y += 24;
        }

        y += 10;
        for (String file : listExchangeFiles()) {
            addRow(file, x, y, panelWidth, false);
            y += 24;
        }

        y = height - 28;
        buttons.add(new CrunchButtonWidget(x, y, panelWidth, 20, Component.translatable("gui.back"),
                () -> minecraft.setScreenAndShow(parent)));
    }

    /**
     * Saved profiles get three buttons aligned to the right edge with 4 px gaps, and exchange
     * files get a single import button at the right edge. With 320 px of content and 56 px
     * buttons, apply sits at x + 144, duplicate at x + 204 and delete at x + 264.
     */
    private void addRow(String name, int x, int y, int panelWidth, boolean isSavedProfile) {
        int buttonWidth = 56;
        if (isSavedProfile) {
            // Applying changes the live settings and then saves the config; the list itself is
            // unchanged, so the screen isn't reopened.
            buttons.add(new CrunchButtonWidget(x + panelWidth - buttonWidth * 3 - 8, y, buttonWidth, 20,
                    Component.translatable("crunch.gui.profiles.apply"),
                    () -> { MANAGER.apply(name); CrunchMainScreen.persist(); }));
            buttons.add(new CrunchButtonWidget(x + panelWidth - buttonWidth * 2 - 4, y, buttonWidth, 20,
                    Component.translatable("crunch.gui.profiles.duplicate"),
                    () -> {
                        // The copy's name is the source name with "_copy" appended.
                        MANAGER.duplicate(name, name + "_copy");
                        minecraft.setScreenAndShow(new CrunchProfilesScreen(parent));
                    }));
            buttons.add(new CrunchButtonWidget(x + panelWidth - buttonWidth, y, buttonWidth, 20,
                    Component.translatable("crunch.gui.profiles.delete"),
                    () -> {
                        MANAGER.delete(name);
                        minecraft.setScreenAndShow(new CrunchProfilesScreen(parent));
                    }));
        } else {
            buttons.add(new CrunchButtonWidget(x + panelWidth - buttonWidth, y, buttonWidth, 20,
                    Component.translatable("crunch.gui.profiles.import"),
                    () -> {
                        // The row name is the file name without its extension, so adding ".json"
                        // back locates the file, and the same name becomes the imported profile's
                        // name.
                        MANAGER.importFrom(CorimPaths.profileExchangeDir().resolve(name + ".json"), name);
                        minecraft.setScreenAndShow(new CrunchProfilesScreen(parent));
                    }));
        }
    }

    /**
     * Creates the exchange folder if it is missing, then returns the names of the .json files in
     * it, minus the extension. The stream is closed by try-with-resources, and any IOException
     * gives an empty list.
     */
    private List<String> listExchangeFiles() {
        try {
            Files.createDirectories(CorimPaths.profileExchangeDir());
            try (Stream<Path> files = Files.list(CorimPaths.profileExchangeDir())) {
                return files.filter(p -> p.toString().endsWith(".json"))
                        .map(p -> p.getFileName().toString().replaceFirst("\\.json$", ""))
                        .toList();
            }
        } catch (IOException e) {
            return List.of();
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor extractor, int mouseX, int mouseY, float partialTick) {
        CrunchTheme.backdrop(extractor, width, height);
        CrunchTheme.panel(extractor, panelX, panelY, panelWidth, panelHeight);
        super.extractRenderState(extractor, mouseX, mouseY, partialTick);
        for (CrunchButtonWidget button : buttons) button.render(extractor, font, mouseX, mouseY);
        extractor.centeredText(font, getTitle(), width / 2, 16, CrunchTheme.TEXT_PRIMARY);

        int listPanelWidth = CrunchMainScreen.clamp((int) (width * 0.7), 320, 560);
        int x = (width - listPanelWidth) / 2;
        // Labels follow the same 24 px rows and 10 px section gap used for the buttons in init,
        // drawn 6 px down into each row.
        int y = 82;
        for (String profile : MANAGER.listProfiles()) {
            extractor.text(font, profile, x, y + 6, CrunchTheme.TEXT_PRIMARY);
            y += 24;
        }
        y += 10;
        for (String file : listExchangeFiles()) {
            // Exchange files get an arrow prefix and the secondary color to set them apart from
            // saved profiles.
            extractor.text(font, "→ " + file, x, y + 6, CrunchTheme.TEXT_SECONDARY);
            y += 24;
        }
    }

    @Override public void extractBackground(GuiGraphicsExtractor extractor, int mouseX, int mouseY, float partialTick) {}

    /**
     * The buttons are hit-tested by hand after registered widgets such as the name box.
     */
    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (super.mouseClicked(event, doubleClick)) return true;
        for (CrunchButtonWidget button : buttons) if (button.mouseClicked(event.x(), event.y())) return true;
        return false;
    }

    @Override public boolean isPauseScreen() {return true;}
}
