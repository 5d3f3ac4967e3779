// Stand-in for Minecraft's Controls screen, for this mod's runs outside the game: lists every
// registered key mapping under its category, by translated name, with its key.
package net.minecraft.client.gui.screens.options.controls;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class KeyBindsScreen extends Screen {
    private final Screen parent;
    private final Options options;

    public KeyBindsScreen(Screen parent, Options options) {
        super(Component.literal("Key Binds"));
        this.parent = parent;
        this.options = options;
    }

    /**
     * Mappings are only listed as text here, with no scrolling and no buttons to change or reset a
     * key as in vanilla's Controls screen.
     */
    @Override
    public void extractRenderState(GuiGraphicsExtractor extractor, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(extractor, mouseX, mouseY, partialTick);
        extractor.centeredText(font, title, width / 2, 8, 0xFFFFFFFF);
        int y = 30;
        KeyMapping.Category category = null;
        for (KeyMapping mapping : options.keyMappings) {
            if (mapping.getCategory() != category) {
                category = mapping.getCategory();
                extractor.centeredText(font, category.label(), width / 2, y, 0xFFFFFF55);
                y += 14;
            }
            extractor.text(font, Component.translatable(mapping.getName()), width / 2 - 150, y, 0xFFFFFFFF);
            extractor.text(font, InputConstants.keyName(mapping.getKey()), width / 2 + 80, y, 0xFFFFFFFF);
            y += 12;
        }
    }

    @Override
    public void onClose() {
        minecraft.setScreenAndShow(parent);
    }
}
