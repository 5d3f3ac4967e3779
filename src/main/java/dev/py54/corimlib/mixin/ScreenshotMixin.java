/*
 * Lets ScreenshotFeatures choose where screenshots are saved by rewriting the File that
 * Screenshot.getFile returns.
 */
package dev.py54.corimlib.mixin;

import dev.py54.corimlib.features.ScreenshotFeatures;

import java.io.File;

import net.minecraft.client.Screenshot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Screenshot.class)
public abstract class ScreenshotMixin {
	@Inject(method = "getFile", at = @At("RETURN"), cancellable = true)
	private static void crunch$organize(File gameDirectory, CallbackInfoReturnable<File> cir) {
		File original = cir.getReturnValue();
		File replacement = ScreenshotFeatures.organize(original);
		// This is an identity comparison: the result is replaced only when organize returns a
		// different File object, and returning the same instance keeps the original path.
		if (replacement != original) cir.setReturnValue(replacement);
	}
}
