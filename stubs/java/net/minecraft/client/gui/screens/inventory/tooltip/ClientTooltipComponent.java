// Stand-in for Minecraft's ClientTooltipComponent, for this mod's runs outside the game.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.util.FormattedCharSequence;

public interface ClientTooltipComponent {
    static ClientTooltipComponent create(FormattedCharSequence text) {
        return new Text(text);
    }

    record Text(FormattedCharSequence text) implements ClientTooltipComponent {
    }
}
