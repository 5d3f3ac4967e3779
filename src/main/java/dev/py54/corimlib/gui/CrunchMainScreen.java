/*
 * Shows the main settings menu: a centered panel with a logo, a close box, a search field, a
 * sidebar of filter tabs and navigation buttons, and a scrolling grid of feature cards. init
 * computes all geometry and builds the sidebar. Each render pass rebuilds the card list from the
 * current search or tab through layoutRows, clamps the scroll, and draws only the cards inside a
 * scissored content box. Clicks are tried in order against the search box, the close box, the
 * tabs, the navigation buttons and then the cards, and every card change is saved at once through
 * persist. The scroll offset, the tab state and the card list are shared between rendering,
 * clicking and scrolling.
 */
package dev.py54.corimlib.gui;

import dev.py54.corimlib.CorimPaths;
import dev.py54.corimlib.Crunch;
import dev.py54.corimlib.config.ConfigManager;
import dev.py54.corimlib.feature.Category;
import dev.py54.corimlib.feature.Favorites;
import dev.py54.corimlib.feature.Feature;
import dev.py54.corimlib.feature.FeatureRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.controls.KeyBindsScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class CrunchMainScreen extends Screen {

    private static final Identifier LOGO = Identifier.fromNamespaceAndPath(Crunch.MOD_ID, "textures/gui/logo.png");
    /**
     * Height-to-width ratio of the logo texture; dividing the drawn height by it gives the width,
     * so 24 px tall becomes round(24 / 0.3086) = 78 px wide.
     */
    private static final float LOGO_ASPECT = 79f / 256f;
    private static final int CARD_WIDTH = 250;
    private static final int CARD_HEIGHT = 60;
    private static final int GRID_GAP = 8;

    private enum Tab {ALL, FAVORITES, ENABLED, CATEGORY}
    /**
     * A sidebar entry that this screen draws and hit-tests itself rather than as a widget; action
     * switches the filter, and active is polled each frame to pick the highlight.
     */
    private record SidebarButton(String label, int x, int y, int w, int h, Runnable action, BooleanSupplier active) {}

    private EditBox searchBox;
    private Tab activeTab = Tab.ALL;
    /**
     * Only meaningful while activeTab is CATEGORY; the other tab actions reset it to null.
     */
    private Category selectedCategory;
    /**
     * Vertical pixel offset of the card grid, kept within 0..maxScroll by layoutRows and
     * mouseScrolled.
     */
    private int scroll;

    private int panelX, panelY, panelWidth, panelHeight;
    private int closeX, closeY, closeSize;
    private int contentX, contentY, contentWidth, contentHeight;
    /** The box the cards were last drawn in; clicks reach cards only inside it. */
    private int scissorRight, scissorBottom;
    /**
     * Number of card columns that fit the content width; computed in init and read by all the grid
     * math.
     */
    private int columns;

    private final List<SidebarButton> tabs = new ArrayList<>();
    private final List<CrunchButtonWidget> navButtons = new ArrayList<>();
    /**
     * Cards with their screen positions, rebuilt on every render and then read by mouseClicked, so
     * clicks hit the positions last drawn.
     */
    private final List<CardRow> rows = new ArrayList<>();

    public CrunchMainScreen() {
        super(Component.literal(Crunch.MOD_NAME));
    }

    /**
     * Runs again whenever the screen is resized, so every list is cleared and every coordinate
     * recomputed here. The panel takes 86% of the screen, clamped to 480..960 wide and 320..720
     * high; a 640-wide GUI gives a 550 px panel starting at x 45.
     */
    @Override
    protected void init() {
        panelWidth = clamp((int) (width * 0.86), 480, 960);
        panelHeight = clamp((int) (height * 0.86), 320, 720);
        panelX = (width - panelWidth) / 2;
        panelY = (height - panelHeight) / 2;

        int pad = 16;
        int logoH = 24;
        int topRowY = panelY + pad;
        // The top row reserves the taller of the logo and the 20 px search box, plus 10 px
        // spacing, so tabs and cards start 34 px below topRowY.
        int topRowBottom = topRowY + Math.max(logoH, 20) + 10;

        closeSize = 16;
        closeX = panelX + panelWidth - pad - closeSize;
        closeY = topRowY;

        int searchW = clamp((int) (panelWidth * 0.32), 140, 260);
        // The old box's query is carried into the new one so that a resize doesn't clear the
        // search.
        String previousQuery = searchBox != null ? searchBox.getValue() : "";
        searchBox = new EditBox(font, closeX - searchW - 10, topRowY, searchW, 20,
                Component.translatable("crunch.gui.search"));
        searchBox.setHint(Component.translatable("crunch.gui.search.hint"));
        searchBox.setMaxLength(64);
        searchBox.setValue(previousQuery);
        // Any edit to the query restarts the grid from the top, since the result list changes
        // length.
        searchBox.setResponder(query -> scroll = 0);
        addRenderableWidget(searchBox);

        // Cleared first because init runs again on resize and would otherwise append duplicate
        // entries.
        tabs.clear();
        navButtons.clear();
        int sidebarW = clamp((int) (panelWidth * 0.22), 110, 170);
        int sidebarX = panelX + pad;
        int y = topRowBottom;
        int tabH = 22;
        int gap = 4;
        // Each add returns the bottom edge of the entry it placed; adding gap stacks the next
        // entry 4 px lower.
        y = addSidebarButton("crunch.category.all", sidebarX, y, sidebarW, tabH, () -> {
            activeTab = Tab.ALL;
            selectedCategory = null;
        }, () -> activeTab == Tab.ALL) + gap;
        y = addSidebarButton("crunch.category.favorites", sidebarX, y, sidebarW, tabH, () -> {
            activeTab = Tab.FAVORITES;
            selectedCategory = null;
        }, () -> activeTab == Tab.FAVORITES) + gap;
        y = addSidebarButton("crunch.category.enabled", sidebarX, y, sidebarW, tabH, () -> {
            activeTab = Tab.ENABLED;
            selectedCategory = null;
        }, () -> activeTab == Tab.ENABLED) + gap;
        for (Category category : Category.values()) {
            // Category tabs use the category's own display name rather than a translation key;
            // each lambda captures its own loop variable, so each tab selects its own category.
            tabs.add(new SidebarButton(category.displayName(), sidebarX, y, sidebarW, tabH, () -> {
                activeTab = Tab.CATEGORY;
                selectedCategory = category;
            }, () -> activeTab == Tab.CATEGORY && selectedCategory == category));
            y += tabH + gap;
        }
        y += 6;
        // Each navigation button opens another screen with this one as its parent, so that
        // screen's back action returns here.
        y = addNavButton("crunch.gui.profiles", sidebarX, y, sidebarW, 20,
                () -> minecraft.setScreenAndShow(new CrunchProfilesScreen(this))) + gap;
        y = addNavButton("crunch.gui.hud_editor", sidebarX, y, sidebarW, 20,
                () -> minecraft.setScreenAndShow(new CrunchHudEditorScreen(this))) + gap;
        y = addNavButton("crunch.gui.performance_monitor", sidebarX, y, sidebarW, 20,
                () -> minecraft.setScreenAndShow(new CrunchPerformanceMonitorScreen(this))) + gap;
        addNavButton("crunch.gui.keybinds", sidebarX, y, sidebarW, 20,
                () -> minecraft.setScreenAndShow(new KeyBindsScreen(this, minecraft.options)));

        contentX = sidebarX + sidebarW + 16;
        contentY = topRowBottom;
        // The content box is never narrower than one card, even when that pushes it past the
        // panel's right padding on small screens.
        contentWidth = Math.max(CARD_WIDTH, panelX + panelWidth - pad - contentX);
        contentHeight = Math.max(20, panelY + panelHeight - pad - contentY);

        // A row of n cards needs n * CARD_WIDTH + (n - 1) * GRID_GAP pixels, so adding one gap to
        // the width lets a plain division count them: width 520 gives (520 + 8) / 258 = 2 columns,
        // and at least one column is kept.
        columns = Math.max(1, (contentWidth + GRID_GAP) / (CARD_WIDTH + GRID_GAP));
    }

    private int addNavButton(String translationKey, int x, int y, int w, int h, Runnable action) {
        navButtons.add(new CrunchButtonWidget(x, y, w, h, Component.translatable(translationKey), action));
        return y + h;
    }

    private int addSidebarButton(String translationKey, int x, int y, int w, int h, Runnable action, BooleanSupplier active) {
        tabs.add(new SidebarButton(Component.translatable(translationKey).getString(), x, y, w, h, action, active));
        return y + h;
    }

    /**
     * A non-blank query searches the whole registry and overrides the selected tab; otherwise the
     * tab picks the list. Favorites follow the order of the stored ids and skip ids that resolve
     * to no feature, and a CATEGORY tab with no category gives an empty list.
     */
    private List<Feature> currentFeatures() {
        String query = searchBox == null ? "" : searchBox.getValue();
        if (!query.isBlank()) {
            return FeatureRegistry.search(query);
        }
        return switch (activeTab) {
            case ALL -> FeatureRegistry.all();
            case FAVORITES -> {
                List<Feature> favorites = new ArrayList<>();
                for (String id : Favorites.favoriteIds()) FeatureRegistry.get(id).ifPresent(favorites::add);
                yield favorites;
            }
            case ENABLED -> FeatureRegistry.all().stream().filter(Feature::isEnabled).toList();
            case CATEGORY -> selectedCategory == null ? List.of() : FeatureRegistry.byCategory(selectedCategory);
        };
    }

    /**
     * Places each feature left to right, then top to bottom, shifted up by scroll. The scroll is
     * clamped first so a shorter list never leaves the grid scrolled past its end: 7 features in 2
     * columns make 4 rows of 68 px, so with a 200 px content height maxScroll is 272 - 200 = 72.
     */
    private void layoutRows() {
        rows.clear();
        List<Feature> features = currentFeatures();
        int totalRows = (int) Math.ceil((double) features.size() / Math.max(1, columns));
        int maxScroll = Math.max(0, totalRows * (CARD_HEIGHT + GRID_GAP) - contentHeight);
        scroll = clamp(scroll, 0, maxScroll);

        for (int i = 0; i < features.size(); i++) {
            int col = i % columns;
            int row = i / columns;
            int x = contentX + col * (CARD_WIDTH + GRID_GAP);
            int y = contentY - scroll + row * (CARD_HEIGHT + GRID_GAP);
            rows.add(new CardRow(features.get(i), x, y, CARD_WIDTH, CARD_HEIGHT));
        }
    }

    /**
     * Backdrop and panel are drawn before super so the registered search box appears on top of
     * them; the tabs, navigation buttons and cards are drawn by hand afterwards.
     */
    @Override
    public void extractRenderState(GuiGraphicsExtractor extractor, int mouseX, int mouseY, float partialTick) {
        CrunchTheme.backdrop(extractor, width, height);
        CrunchTheme.panel(extractor, panelX, panelY, panelWidth, panelHeight);
        super.extractRenderState(extractor, mouseX, mouseY, partialTick);

        int pad = 16;
        int logoH = 24;
        int logoW = Math.round(logoH / LOGO_ASPECT);
        extractor.blit(LOGO, panelX + pad, panelY + pad, logoW, logoH, 0f, 0f, 1f, 1f);

        boolean hovered = CrunchTheme.isOver(mouseX, mouseY, closeX, closeY, closeSize, closeSize);
        extractor.fill(closeX, closeY, closeX + closeSize, closeY + closeSize, hovered ? 0xFFF87171 : 0x40FFFFFF);
        extractor.centeredText(font, "x", closeX + closeSize / 2, closeY + 4, CrunchTheme.TEXT_PRIMARY);

        // A tab gets the active fill when its supplier reports it selected, otherwise the hover
        // fill while the mouse is over it, and no fill when neither holds.
        for (SidebarButton tab : tabs) {
            boolean tabActive = tab.active().getAsBoolean();
            boolean tabHovered = CrunchTheme.isOver(mouseX, mouseY, tab.x(), tab.y(), tab.w(), tab.h());
            int bg = tabActive ? CrunchTheme.TAB_ACTIVE : tabHovered ? CrunchTheme.TAB_HOVER : 0;
            if (bg != 0) CrunchTheme.chamferedRect(extractor, tab.x(), tab.y(), tab.w(), tab.h(), bg);
            int textColor = tabActive ? CrunchTheme.TEXT_PRIMARY : CrunchTheme.TEXT_SECONDARY;
            extractor.text(font, tab.label(), tab.x() + 8, tab.y() + 7, textColor);
        }

        // Navigation buttons aren't registered widgets, so they are drawn here and hit-tested in
        // mouseClicked.
        for (CrunchButtonWidget nav : navButtons) nav.render(extractor, font, mouseX, mouseY);

        // The layout is rebuilt every frame so toggles, favorites and search edits show at once.
        // The clip edges are stored so mouseClicked can reject clicks on card parts scrolled out
        // of view.
        layoutRows();
        scissorBottom = Math.min(contentY + contentHeight, panelY + panelHeight - pad);
        scissorRight = Math.min(contentX + contentWidth, panelX + panelWidth - pad);
        // Clipping is enabled only when the box has positive width and height; otherwise the cards
        // are drawn unclipped.
        boolean scissorValid = scissorRight > contentX && scissorBottom > contentY;
        if (scissorValid) extractor.enableScissor(contentX, contentY, scissorRight, scissorBottom);
        for (CardRow row : rows) {
            // Cards lying wholly above the box, or starting below its bottom edge, are skipped.
            if (row.y() + row.height() < contentY || row.y() > scissorBottom) continue;
            boolean cardHovered = CrunchTheme.isOver(mouseX, mouseY, row.x(), row.y(), row.width(), row.height());
            CrunchTheme.card(extractor, row.x(), row.y(), row.width(), row.height(), cardHovered);

            // A favorite gets a larger diamond in the star color, and any other card a small
            // diamond in the secondary text color.
            boolean favorite = Favorites.isFavorite(row.feature().id());
            CrunchTheme.diamond(extractor, row.starX() + 6, row.starY() + 6, favorite ? 5 : 3,
                    favorite ? CrunchTheme.STAR_COLOR : CrunchTheme.TEXT_SECONDARY);

            // Name and description are each clipped to the card width less 30 px, with the on/off
            // state drawn below them 40 px from the card top.
            extractor.text(font, clip(row.feature().name(), row.width() - 30), row.textX(), row.y() + 6, CrunchTheme.TEXT_PRIMARY);
            extractor.text(font, clip(row.feature().description(), row.width() - 30), row.textX(), row.y() + 18,
                    CrunchTheme.TEXT_SECONDARY);

            Component state = row.feature().isEnabled() ? Component.translatable("crunch.gui.on") : Component.translatable("crunch.gui.off");
            int stateColor = row.feature().isEnabled() ? CrunchTheme.ON_COLOR : CrunchTheme.OFF_COLOR;
            extractor.text(font, state, row.textX(), row.y() + 40, stateColor);

            boolean overGear = CrunchTheme.isOver(mouseX, mouseY, row.gearX(), row.gearY(), 16, 16);
            CrunchTheme.gearIcon(extractor, row.gearX(), row.gearY(), 16,
                    overGear ? CrunchTheme.TEXT_PRIMARY : CrunchTheme.TEXT_SECONDARY);
        }
        if (scissorValid) extractor.disableScissor();
        // The empty-list message is drawn after clipping ends, centered in the content box.
        if (rows.isEmpty()) {
            extractor.centeredText(font, Component.translatable("crunch.gui.no_features"),
                    contentX + contentWidth / 2, contentY + contentHeight / 2, CrunchTheme.TEXT_SECONDARY);
        }
    }

    /**
     * Returns text unchanged if it fits; otherwise it keeps the longest prefix that fits together
     * with "..." and appends the ellipsis. With maxWidth 220 and a 9 px ellipsis, characters are
     * added one at a time while the prefix stays within 211 px.
     */
    private String clip(String text, int maxWidth) {
        if (font.width(text) <= maxWidth) return text;
        String ellipsis = "...";
        int budget = maxWidth - font.width(ellipsis);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length() && font.width(builder.toString() + text.charAt(i)) <= budget; i++) builder.append(text.charAt(i));
        return builder + ellipsis;
    }

    /**
     * Left empty because extractRenderState paints its own backdrop.
     */
    @Override public void extractBackground(GuiGraphicsExtractor extractor, int mouseX, int mouseY, float partialTick) {}

    /**
     * The order of checks matters: super runs first so the search box can take the click, then
     * come the close box, the tabs and the navigation buttons, with cards last. Choosing a tab
     * resets scroll because the new list has its own length.
     */
    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (super.mouseClicked(event, doubleClick)) return true;
        if (CrunchTheme.isOver(event.x(), event.y(), closeX, closeY, closeSize, closeSize)) {
            onClose();
            return true;
        }
        for (SidebarButton tab : tabs) {
            if (CrunchTheme.isOver(event.x(), event.y(), tab.x(), tab.y(), tab.w(), tab.h())) {
                tab.action().run();
                scroll = 0;
                return true;
            }
        }
        for (CrunchButtonWidget nav : navButtons) {
            if (nav.mouseClicked(event.x(), event.y())) return true;
        }
        // Cards are drawn clipped to the content box, so a click outside it reaches none.
        if (!CrunchTheme.isOver(event.x(), event.y(), contentX, contentY, scissorRight - contentX, scissorBottom - contentY)) {
            return false;
        }
        // On a card, a gear click opens its settings, a star click toggles the favorite, and any
        // other click toggles the feature and records it as recently used. Each change is saved at
        // once, and the click is consumed.
        for (CardRow row : rows) {
            if (!row.contains(event.x(), event.y())) continue;
            if (row.isOverGear(event.x(), event.y())) {
                minecraft.setScreenAndShow(new CrunchFeatureSettingsScreen(this, row.feature()));
            } else if (row.isOverStar(event.x(), event.y())) {
                Favorites.toggleFavorite(row.feature().id());
                persist();
            } else {
                row.feature().toggle();
                Favorites.markRecentlyUsed(row.feature().id());
                persist();
            }
            return true;
        }
        return false;
    }

    /**
     * Recomputes the scroll limit the same way as layoutRows, since the list can change between
     * frames. Each wheel step moves 16 px and a positive sy scrolls toward the top, so at scroll
     * 40 one step up gives 24.
     */
    @Override
    public boolean mouseScrolled(double mx, double my, double sx, double sy) {
        if (super.mouseScrolled(mx, my, sx, sy)) return true;
        int totalRows = (int) Math.ceil((double) currentFeatures().size() / Math.max(1, columns));
        int maxScroll = Math.max(0, totalRows * (CARD_HEIGHT + GRID_GAP) - contentHeight);
        scroll = clamp((int) (scroll - sy * 16), 0, maxScroll);
        return true;
    }

    /**
     * Writes the whole config to its file; it is static so the profiles screen can also save after
     * applying a profile.
     */
    static void persist() {
        ConfigManager.save(CorimPaths.configFile());
    }

    @Override public boolean isPauseScreen() {return true;}

    /**
     * Bounds value to min..max; if min exceeds max, the result is min. The other screens share it
     * for their panel widths.
     */
    static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
