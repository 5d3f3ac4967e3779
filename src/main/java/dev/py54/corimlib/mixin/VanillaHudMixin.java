/*
 * Hides the vanilla heart and food rows by cancelling their drawing methods at entry whenever the
 * matching HudFeatures setting requests it.
 */
package dev.py54.corimlib.mixin;

import dev.py54.corimlib.hud.HudFeatures;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Gui.class)
public abstract class VanillaHudMixin {
	@Inject(method = "extractHearts", at = @At("HEAD"), cancellable = true)
	private void crunch$hideHearts(GuiGraphicsExtractor graphics, Player player, int x, int y, int healthRows, int rowHeight, float maxHealth, int currentHealth, int displayHealth, int absorptionAmount, boolean blinking, CallbackInfo ci) {
		// Cancelling at HEAD skips the whole method, so none of the parameters are used; they must
		// still match the target's signature for the injection to apply.
		if (HudFeatures.hideHealthBar()) ci.cancel();
	}

	@Inject(method = "extractFood", at = @At("HEAD"), cancellable = true)
	private void crunch$hideFood(GuiGraphicsExtractor graphics, Player player, int rows, int left, CallbackInfo ci) {
		if (HudFeatures.hideHungerBar()) ci.cancel();
	}
}
