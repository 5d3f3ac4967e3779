package dev.py54.corimlib;

import java.util.ServiceLoader;

/**
 * CorimLib — the minimal platform glue shared by the loader modules.
 * All loader-specific APIs are reached through the {@link PlatformBridge}, which each loader
 * module registers via the {@code META-INF/services/dev.py54.corimlib.PlatformBridge} file and
 * which is discovered through {@link ServiceLoader}.
 */
public final class Corim {
    private static PlatformBridge BRIDGE;

    private Corim() {
    }

    /**
     * Looks up the bridge lazily on first call and caches it; later calls reuse the same instance.
     * Not synchronized, so concurrent first calls may each run the lookup.
     */
    public static PlatformBridge bridge() {
        if (BRIDGE == null) {
            // Uses this class's loader so the service file in the loader module's jar is found;
            // with several registered, only the first is used.
            BRIDGE = ServiceLoader.load(PlatformBridge.class, Corim.class.getClassLoader())
                    .findFirst()
                    .orElseThrow(() -> new IllegalStateException(
                            "No CorimLib PlatformBridge registered - each loader module must provide one via META-INF/services/"
                                    + PlatformBridge.class.getName()
                    ));
        }
        return BRIDGE;
    }
}
