/*
 * Intercepts mouse scrolling so that, while a tooltip overflows and either Shift key is held, the
 * vertical wheel amount scrolls the tooltip and the event never reaches the game.
 */
package dev.py54.corimlib.mixin;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;

import dev.py54.corimlib.features.TooltipFeatures;

import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MouseHandler.class)
public abstract class ScrollableTooltipMouseMixin {
	@Inject(method = "onScroll", at = @At("HEAD"), cancellable = true)
	private void crunch$scrollTooltip(long window, double horizontal, double vertical, CallbackInfo ci) {
		// If no tooltip overflows, or if Shift is not held, the handler returns without cancelling
		// and normal scrolling proceeds.
		if (!TooltipFeatures.isTooltipOverflowing()) return;
		Window windowHandle = Minecraft.getInstance().getWindow();
		boolean shifted = InputConstants.isKeyDown(windowHandle, InputConstants.KEY_LSHIFT) || InputConstants.isKeyDown(windowHandle, InputConstants.KEY_RSHIFT);
		if (shifted) {
			TooltipFeatures.scrollTooltip(vertical);
			ci.cancel();
		}
	}
}
