/*
 * Once the vanilla lightmap state has been extracted, overwrites it with full-bright values
 * whenever the brightness override is active.
 */
package dev.py54.corimlib.mixin;

import dev.py54.corimlib.features.VisualFeatures;

import net.minecraft.client.renderer.LightmapRenderStateExtractor;
import net.minecraft.client.renderer.state.LightmapRenderState;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LightmapRenderStateExtractor.class)
public abstract class LightmapRenderStateExtractorMixin {
	@Inject(method = "extract", at = @At("RETURN"))
	private void crunch$fullbright(LightmapRenderState state, float partialTicks, CallbackInfo ci) {
		if (!VisualFeatures.shouldOverrideBrightness()) return;
		// The configured intensity replaces brightness outright, but the sky and block factors are
		// only raised to at least 16 and never lowered.
		float intensity = (float) VisualFeatures.fullbrightIntensity();
		state.brightness = intensity;
		state.skyFactor = Math.max(state.skyFactor, 16.0F);
		state.blockFactor = Math.max(state.blockFactor, 16.0F);
		state.darknessEffectScale = 0.0F;
		// A single white vector is shared by all three colour fields, so changing one of them in
		// place would change the others.
		Vector3f white = new Vector3f(1.0F, 1.0F, 1.0F);
		state.blockLightTint = white;
		state.skyLightColor = white;
		state.ambientColor = white;
	}
}
