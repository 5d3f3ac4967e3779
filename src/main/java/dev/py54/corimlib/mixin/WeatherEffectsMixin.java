package dev.py54.corimlib.mixin;

import dev.py54.corimlib.features.VisualFeatures;

import net.minecraft.client.renderer.WeatherEffectRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(WeatherEffectRenderer.class)
public abstract class WeatherEffectsMixin {
	/**
	 * Skips the rain and snow rendering for the frame while Weather Effects is off.
	 */
	@Inject(method = "render", at = @At("HEAD"), cancellable = true)
	private void crunch$hideWeather(CallbackInfo ci) {
		// Read on every call, so switching the feature takes effect from the next frame with
		// nothing to reload.
		if (!VisualFeatures.weatherEffectsEnabled()) ci.cancel();
	}
}
