// Stand-in for Minecraft's LightmapRenderState, for this mod's runs outside the game.
package net.minecraft.client.renderer.state;

import org.joml.Vector3f;

public class LightmapRenderState {
    public float brightness;
    public float skyFactor;
    public float blockFactor;
    public float darknessEffectScale;
    public Vector3f blockLightTint;
    public Vector3f skyLightColor;
    public Vector3f ambientColor;
}
