/*
 * Round-trips the config file through ConfigManager.save and load in a JUnit temp directory, with
 * TestClient.reset before and after each test returning features, settings and favourites to their
 * defaults. The three tests cover a full save and reload, a truncated file, and a file whose
 * entries have the wrong types.
 */
package dev.py54.corimlib;

import static dev.py54.corimlib.VisualAndTooltipTest.setting;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.py54.corimlib.config.ConfigManager;
import dev.py54.corimlib.feature.Favorites;
import dev.py54.corimlib.feature.FeatureRegistry;
import dev.py54.corimlib.features.TooltipFeatures.EnchantColorMode;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Saving and loading the config file. */
class ConfigTest {
    @BeforeEach
    @AfterEach
    void reset() throws Exception {
        TestClient.reset();
    }

    @Test
    void aSavedConfigLoadsBackFeaturesSettingsAndFavorites(@TempDir Path dir) throws Exception {
        // The nested folder is not created by the test, so save has to create it.
        Path file = dir.resolve("nested/crunch.json");
        TestClient.enable("hud.ping");
        setting("controls.zoom", "fov").set(33);
        setting("tooltip.colored_enchants", "mode").set(EnchantColorMode.OFF);
        Favorites.toggleFavorite("hud.ping");
        ConfigManager.save(file);

        // Resetting between save and load proves the asserted values come from the file rather
        // than from memory.
        TestClient.reset();
        ConfigManager.load(file);
        assertTrue(FeatureRegistry.get("hud.ping").orElseThrow().isEnabled());
        assertEquals(33, setting("controls.zoom", "fov").get());
        assertEquals(EnchantColorMode.OFF, setting("tooltip.colored_enchants", "mode").get());
        assertTrue(Favorites.isFavorite("hud.ping"));
    }

    @Test
    void aCorruptFileIsBackedUpAndTheSettingsAreLeftAsTheyWere(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("crunch.json");
        // The JSON stops mid-object, so parsing fails.
        Files.writeString(file, "{ \"features\": { \"hud.ping\": ");
        TestClient.enable("hud.biome");
        ConfigManager.load(file);
        // hud.biome, enabled before the failed load, stays enabled, and the broken file is kept
        // beside it as crunch.json.corrupt-<digits>.bak.
        assertTrue(FeatureRegistry.get("hud.biome").orElseThrow().isEnabled());
        try (var files = Files.list(dir)) {
            List<String> names = files.map(f -> f.getFileName().toString()).toList();
            assertTrue(names.stream().anyMatch(n -> n.matches("crunch\\.json\\.corrupt-\\d+\\.bak")), names.toString());
        }
    }

    @Test
    void aMistypedValueIsSkippedAndTheRestStillLoads(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("crunch.json");
        // fov is a string, mode is no enum constant, hud.biome is a string instead of an object
        // and hud.ping's settings is an array; each bad entry is skipped on its own.
        Files.writeString(file, "{\"features\": {\"controls.zoom\": {\"settings\": "
                + "{\"fov\": \"wide\", \"look_sensitivity\": 0.8}},"
                + " \"tooltip.colored_enchants\": {\"settings\": {\"mode\": \"SPARKLY\"}},"
                + " \"hud.biome\": \"on\", \"hud.ping\": {\"enabled\": true, \"settings\": [1]}}}");
        ConfigManager.load(file);
        assertTrue(FeatureRegistry.get("hud.ping").orElseThrow().isEnabled());
        // fov keeps its default of 20 and mode its default BY_LEVEL, while look_sensitivity and
        // hud.ping's enabled flag still load from the same file.
        assertEquals(20, setting("controls.zoom", "fov").get());
        assertEquals(0.8, setting("controls.zoom", "look_sensitivity").get());
        assertEquals(EnchantColorMode.BY_LEVEL, setting("tooltip.colored_enchants", "mode").get());
    }
}
