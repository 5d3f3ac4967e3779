// Stand-in for Minecraft's FogRenderer, for this mod's runs outside the game: the world fog switch.
package net.minecraft.client.renderer.fog;

public class FogRenderer {
    private static boolean fogEnabled = true;

    public static boolean toggleFog() {
        return fogEnabled = !fogEnabled;
    }

    public static boolean isFogEnabled() {
        return fogEnabled;
    }
}
