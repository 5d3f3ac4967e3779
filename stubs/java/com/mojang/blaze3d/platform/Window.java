// Stand-in for Minecraft's Window, for this mod's runs outside the game: the keys held down.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public final class Window {
    public final Set<Integer> heldKeys = new HashSet<>();

    public long handle() {
        // This handle is fixed here, while the game returns its GLFW window pointer.
        return 1L;
    }
}
