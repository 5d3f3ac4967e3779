package dev.py54.corimlib;

import java.nio.file.Path;

/**
 * Filesystem paths Corim uses to persist client-local state: the config file and the
 * profiles and profile-exchange sub-directories. All paths resolve under the loader's
 * per-game config directory.
 */
public final class CorimPaths {
    private CorimPaths() {
    }

    /** The per-game config directory supplied by the loader module. */
    public static Path configDir() {
        // Every path below goes through the bridge, so calling these before a loader module
        // registers one throws IllegalStateException.
        return Corim.bridge().configDir();
    }

    /** The base Corim config file ({@code crunch.json}). */
    public static Path configFile() {
        // Only the name is resolved here; nothing is created on disk until ConfigManager.save
        // writes it.
        return configDir().resolve("crunch.json");
    }

    /** The directory holding persisted profiles. */
    public static Path profilesDir() {
        return configDir().resolve("profiles");
    }

    /** The directory used for exchanging profiles. */
    public static Path profileExchangeDir() {
        return configDir().resolve("profile-exchange");
    }
}
