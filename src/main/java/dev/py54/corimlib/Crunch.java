package dev.py54.corimlib;

/**
 * Shared constants for the Crunch mod.
 */
public final class Crunch {
    /**
     * The fixed mod id shared by every loader module and the common source set.
     */
    public static final String MOD_ID = "crunch";

    /**
     * The user-facing mod name.
     */
    public static final String MOD_NAME = "Crunch";

    /**
     * Constants holder; MOD_ID also namespaces the keybind category.
     */
    private Crunch() {
    }
}
