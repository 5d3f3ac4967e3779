package dev.py54.corimlib;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

/**
 * Loader-agnostic {@link KeyMapping} instances, shared here so common code can use them
 * without depending on the loader modules.
 */
public final class CorimKeybinds {
    /** The "Crunch" category headline shown above the keybind in Controls. */
    public static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(
            Identifier.fromNamespaceAndPath(Crunch.MOD_ID, "menu")
    );

    /** Keybind that opens the menu. */
    public static KeyMapping openMenu;

    /**
     * Holder only; openMenu stays null until a loader module assigns it.
     */
    private CorimKeybinds() {
    }
}
