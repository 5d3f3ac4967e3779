// Stand-in for Minecraft's LightmapRenderStateExtractor, for this mod's runs outside the game: the
// lightmap values of a frame, from the brightness option.
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.state.LightmapRenderState;

import org.joml.Vector3f;

public class LightmapRenderStateExtractor {
    public void extract(LightmapRenderState state, float partialTicks) {
        state.brightness = Minecraft.getInstance().options.gamma().get().floatValue();
        state.skyFactor = 1.0F;
        state.blockFactor = 1.0F;
        state.darknessEffectScale = 1.0F;
        state.blockLightTint = new Vector3f(1.0F, 0.9F, 0.8F);
        state.skyLightColor = new Vector3f(0.8F, 0.8F, 1.0F);
        state.ambientColor = new Vector3f(0.1F, 0.1F, 0.1F);
    }
}
