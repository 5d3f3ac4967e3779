// Stand-in for Minecraft's WeatherEffectRenderer, for this mod's runs outside the game: the rain
// and snow pass of the world renderer, which the stand-in does not draw; only a mixin target.
package net.minecraft.client.renderer;

public class WeatherEffectRenderer {
    public void render() {
    }
}
