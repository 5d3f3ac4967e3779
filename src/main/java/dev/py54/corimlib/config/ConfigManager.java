package dev.py54.corimlib.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import dev.py54.corimlib.feature.Favorites;
import dev.py54.corimlib.feature.Feature;
import dev.py54.corimlib.feature.FeatureRegistry;
import dev.py54.corimlib.settings.BooleanSetting;
import dev.py54.corimlib.settings.ColorSetting;
import dev.py54.corimlib.settings.DecimalSetting;
import dev.py54.corimlib.settings.EnumSetting;
import dev.py54.corimlib.settings.IntSetting;
import dev.py54.corimlib.settings.KeybindSetting;
import dev.py54.corimlib.settings.Setting;
import dev.py54.corimlib.settings.TextSetting;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads/writes the JSON config file. The format nests each feature's settings under a
 * {@code settings} object, next to the feature's {@code enabled} flag:
 *
 * <pre>
 * {
 *   "features": {
 *     "&lt;feature-id&gt;": {
 *       "enabled": true,
 *       "settings": { "&lt;setting-id&gt;": &lt;value&gt; }
 *     }
 *   },
 *   "favorites": ["&lt;feature-id&gt;", ...],
 *   "recent": ["&lt;feature-id&gt;", ...]
 * }
 * </pre>
 */
public final class ConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private ConfigManager() {
    }

    public static JsonObject toJson() {
        JsonObject root = new JsonObject();
        JsonObject features = new JsonObject();
        for (Feature feature : FeatureRegistry.all()) {
            JsonObject featureJson = new JsonObject();
            featureJson.addProperty("enabled", feature.isEnabled());
            JsonObject settingsJson = new JsonObject();
            for (Setting<?> setting : feature.settings()) {
                settingsJson.add(setting.id(), valueToJson(setting));
            }
            featureJson.add("settings", settingsJson);
            features.add(feature.id(), featureJson);
        }
        root.add("features", features);

        JsonArray favorites = new JsonArray();
        for (String id : Favorites.favoriteIds()) {
            favorites.add(id);
        }
        root.add("favorites", favorites);

        JsonArray recent = new JsonArray();
        for (String id : Favorites.recentIds()) {
            recent.add(id);
        }
        root.add("recent", recent);

        return root;
    }

    /**
     * Applies a config {@link JsonObject} to the registry. Unknown keys are ignored.
     */
    public static void applyJson(JsonObject root) {
        // A missing (or non-object) "features" value skips feature state but favorites and
        // recents still apply.
        JsonObject features = root.get("features") instanceof JsonObject o ? o : null;
        if (features != null) {
            for (Feature feature : FeatureRegistry.all()) {
                // An entry that is not an object is skipped like a missing one, and settings that
                // are not an object like absent settings, so the rest of the file still applies.
                if (!(features.get(feature.id()) instanceof JsonObject featureJson)) {
                    continue;
                }
                JsonObject settingsJson = featureJson.get("settings") instanceof JsonObject s
                        ? s
                        : new JsonObject();
                for (Setting<?> setting : feature.settings()) {
                    if (settingsJson.has(setting.id())) {
                        applySettingJson(setting, settingsJson.get(setting.id()));
                    }
                }
                // The enabled flag comes after the settings, so turning a feature on applies its
                // saved settings rather than the ones it had before.
                if (featureJson.has("enabled")) {
                    // Features absent from the file keep their current state; nothing is reset
                    // first.
                    feature.setEnabled(featureJson.get("enabled").getAsBoolean());
                }
            }
        }

        if (root.has("favorites")) {
            // Replaces the whole list; a non-string element throws and leaves favorites cleared.
            Favorites.setFavoriteIds(toStringList(root.getAsJsonArray("favorites")));
        }
        if (root.has("recent")) {
            Favorites.setRecentIds(toStringList(root.getAsJsonArray("recent")));
        }
    }

    private static List<String> toStringList(JsonArray array) {
        List<String> result = new ArrayList<>();
        for (JsonElement element : array) {
            // getAsString fails on nested arrays or objects, so one bad element rejects the list.
            result.add(element.getAsString());
        }
        return result;
    }

    /**
     * Writes the registry to {@code path} as pretty-printed JSON. Creates parent directories.
     */
    public static void save(Path path) {
        try {
            // Throws if path has no parent, since getParent returns null for a bare file name.
            Files.createDirectories(path.getParent());
            // Writes in place, so a crash mid-write can leave a truncated file that load later
            // treats as corrupt.
            Files.writeString(path, GSON.toJson(toJson()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new ConfigException("Failed to save Crunch config to " + path, e);
        }
    }

    /**
     * Reads and applies the config file. A missing file is not an error. A corrupt file is
     * backed up as {@code <name>.corrupt-<timestamp>.bak} and then ignored.
     */
    public static void load(Path path) {
        if (!Files.exists(path)) {
            return;
        }
        JsonObject root;
        try {
            String content = Files.readString(path, StandardCharsets.UTF_8);
            root = GSON.fromJson(content, JsonObject.class);
            // Gson returns null for empty or whitespace-only input; treating it as a syntax error
            // routes it to the backup path.
            if (root == null) {
                throw new JsonSyntaxException("empty config");
            }
        } catch (IOException | JsonSyntaxException e) {
            // Back up the unreadable file and leave the current settings untouched.
            backupCorruptConfig(path);
            return;
        }
        // Parsing must succeed before anything is applied, so a corrupt file never half-changes
        // settings.
        applyJson(root);
    }

    private static void backupCorruptConfig(Path path) {
        try {
            // Epoch seconds keep names distinct, e.g. crunch.json.corrupt-1700000000.bak; two
            // failures in the same second overwrite one backup.
            Path backup = path.resolveSibling(path.getFileName()
                    + ".corrupt-" + Instant.now().getEpochSecond() + ".bak");
            Files.copy(path, backup, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ignored) {
            // Best-effort backup. If even that fails there is nothing more to do
            // beyond not crashing.
        }
    }

    private static JsonElement valueToJson(Setting<?> setting) {
        Object value = setting.get();
        // Enums are stored by name, matching the lookup by name in applySettingJson.
        if (value instanceof Enum<?> enumValue) {
            return GSON.toJsonTree(enumValue.name());
        }
        // Other values are serialized by Gson's default rules for their runtime type.
        return GSON.toJsonTree(value);
    }

    private static void applySettingJson(Setting<?> setting, JsonElement element) {
        try {
            if (setting instanceof BooleanSetting b) {
                b.set(element.getAsBoolean());
            } else if (setting instanceof IntSetting i) {
                // getAsInt truncates a fraction like 2.7 to 2 rather than failing.
                i.set(element.getAsInt());
            } else if (setting instanceof DecimalSetting d) {
                d.set(element.getAsDouble());
            } else if (setting instanceof ColorSetting c) {
                c.set(element.getAsInt());
            } else if (setting instanceof KeybindSetting k) {
                k.set(element.getAsInt());
            } else if (setting instanceof TextSetting t) {
                t.set(element.getAsString());
            } else if (setting instanceof EnumSetting<?> e) {
                // An unknown name matches no option and leaves the setting unchanged.
                String wanted = element.getAsString();
                for (Enum<?> option : e.options()) {
                    if (option.name().equals(wanted)) {
                        // The wildcard type forbids set with an Enum, so raw types bypass the
                        // check; option came from this setting's own options.
                        @SuppressWarnings({"rawtypes", "unchecked"})
                        EnumSetting raw = (EnumSetting) e;
                        @SuppressWarnings({"rawtypes", "unchecked"})
                        Enum rawOption = option;
                        raw.set(rawOption);
                        break;
                    }
                }
            }
        } catch (RuntimeException ignored) {
            // A mistyped value for one setting should not sink the whole config load.
        }
    }
}
