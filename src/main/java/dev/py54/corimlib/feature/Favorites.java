package dev.py54.corimlib.feature;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Favorites and recently-used feature lists. Populated from the persisted config on load,
 * mirrored back out on save.
 */
public final class Favorites {
    private static final Set<String> FAVORITE_IDS = new LinkedHashSet<>();
    private static final LinkedList<String> RECENT_IDS = new LinkedList<>();
    /**
     * Oldest entries are dropped past this count on use; setRecentIds does not trim.
     */
    private static final int MAX_RECENT = 8;

    private Favorites() {
    }

    public static boolean isFavorite(String featureId) {
        return FAVORITE_IDS.contains(featureId);
    }

    public static void toggleFavorite(String featureId) {
        // remove returns false when absent, so a single call adds or removes.
        if (!FAVORITE_IDS.remove(featureId)) {
            FAVORITE_IDS.add(featureId);
        }
    }

    /**
     * Live view of the favorites set (for the config manager to serialize).
     */
    public static Set<String> favoriteIds() {
        // Callers iterating this while toggling will hit ConcurrentModificationException.
        return FAVORITE_IDS;
    }

    /**
     * Records that {@code featureId} was opened. Moves it to the front of the recents list.
     */
    public static void markRecentlyUsed(String featureId) {
        // Removing first keeps each id at most once, so reopening moves it forward rather than
        // duplicating it.
        RECENT_IDS.remove(featureId);
        RECENT_IDS.addFirst(featureId);
        while (RECENT_IDS.size() > MAX_RECENT) {
            RECENT_IDS.removeLast();
        }
    }

    /**
     * Live view of the recently-used list (for the config manager to serialize).
     */
    public static List<String> recentIds() {
        return RECENT_IDS;
    }

    /**
     * Replaces the current favorites with {@code ids}, preserving iteration order. Used when
     * loading the persisted config.
     */
    public static void setFavoriteIds(Iterable<String> ids) {
        FAVORITE_IDS.clear();
        ids.forEach(FAVORITE_IDS::add);
    }

    /**
     * Replaces the recently-used list with {@code ids}. Used when loading the persisted config.
     */
    public static void setRecentIds(Iterable<String> ids) {
        RECENT_IDS.clear();
        // Loaded lists are taken as-is, including duplicates or more than MAX_RECENT entries,
        // until the next markRecentlyUsed trims.
        ids.forEach(RECENT_IDS::add);
    }
}
