package dev.py54.corimlib.feature;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * The single source of truth for all registered {@link Feature}s, kept in registration order.
 */
public final class FeatureRegistry {
    private static final Map<String, Feature> FEATURES = new LinkedHashMap<>();

    private FeatureRegistry() {
    }

    /**
     * Adds {@code feature} to the registry. Throws if a feature with the same id is already
     * registered.
     */
    public static Feature register(Feature feature) {
        // Checked before put, since put would silently replace the earlier feature.
        if (FEATURES.containsKey(feature.id())) {
            throw new IllegalStateException("Duplicate Crunch feature id: " + feature.id());
        }
        FEATURES.put(feature.id(), feature);
        return feature;
    }

    public static Optional<Feature> get(String id) {
        return Optional.ofNullable(FEATURES.get(id));
    }

    public static List<Feature> all() {
        // A copy, so callers may iterate while features register without disturbing the map.
        return new ArrayList<>(FEATURES.values());
    }

    public static List<Feature> byCategory(Category category) {
        List<Feature> result = new ArrayList<>();
        for (Feature f : FEATURES.values()) {
            // Identity comparison; works because Category values are compared as the same
            // instances.
            if (f.category() == category) {
                result.add(f);
            }
        }
        return result;
    }

    /**
     * Returns features that match {@code query}. A null or blank query returns every feature.
     */
    public static List<Feature> search(String query) {
        // Blank is checked before matchesSearch, so features never see an empty query.
        if (query == null || query.isBlank()) {
            return all();
        }
        List<Feature> result = new ArrayList<>();
        for (Feature f : FEATURES.values()) {
            if (f.matchesSearch(query)) {
                result.add(f);
            }
        }
        return result;
    }

    /**
     * Resets every registered feature.
     */
    public static void resetAll() {
        for (Feature f : FEATURES.values()) {
            f.resetAll();
        }
    }
}
