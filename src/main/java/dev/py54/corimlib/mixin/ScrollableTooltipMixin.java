/*
 * Before a tooltip is queued for the next frame, replaces its component list with whatever
 * TooltipFeatures.windowTooltip returns for it.
 */
package dev.py54.corimlib.mixin;

import dev.py54.corimlib.features.TooltipFeatures;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipPositioner;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(GuiGraphicsExtractor.class)
public abstract class ScrollableTooltipMixin {
	/**
	 * The first parameter is the argument being replaced, and the remaining parameters mirror the
	 * target's arguments. Because argsOnly matches the target's single List argument, original
	 * holds the same incoming list as components.
	 */
	@ModifyVariable(method = "setTooltipForNextFrameInternal", at = @At("HEAD"), argsOnly = true)
	private List<ClientTooltipComponent> crunch$windowTooltip(List<ClientTooltipComponent> components, Font font, List<ClientTooltipComponent> original, int mouseX, int mouseY, ClientTooltipPositioner positioner, Identifier backgroundTexture, boolean showItemBorder) {
		return TooltipFeatures.windowTooltip(components);
	}
}
