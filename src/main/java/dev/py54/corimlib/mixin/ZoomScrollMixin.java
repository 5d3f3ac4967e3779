/*
 * Sends mouse wheel movement to the zoom FOV while ControlsFeatures reports zoom active, and
 * cancels vanilla's handling of that scroll event; when zoom is inactive the event passes through
 * untouched.
 */
package dev.py54.corimlib.mixin;

import dev.py54.corimlib.features.ControlsFeatures;

import net.minecraft.client.MouseHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MouseHandler.class)
public abstract class ZoomScrollMixin {
	@Inject(method = "onScroll", at = @At("HEAD"), cancellable = true)
	private void crunch$scrollZoom(long window, double horizontal, double vertical, CallbackInfo ci) {
		// While zoomed the wheel changes the zoom FOV instead of whatever vanilla would scroll.
		if (!ControlsFeatures.isZoomActive()) return;
		// Only the vertical amount feeds the zoom; any horizontal movement in the same event is
		// dropped along with vanilla's handling by the cancel.
		ControlsFeatures.adjustZoomFov(vertical);
		ci.cancel();
	}
}
