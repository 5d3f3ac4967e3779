// Stand-in for Minecraft's SoundManager, for this mod's runs outside the game: a played sound is
// printed.
package net.minecraft.client.sounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {
    public void play(SimpleSoundInstance sound) {
        Minecraft.getInstance().console.println("sound: " + sound.sound().location() + " pitch " + sound.pitch());
    }
}
