/*
 * Drives the profiles screen with launcher clicks and typing, and calls ProfileManager directly,
 * checking every result through the manager's list of saved profiles. The manager is built on
 * CorimPaths.profilesDir(), the folder the screen uses as well. The visual.fog feature is the
 * piece of state that saving and applying a profile must carry across.
 */
package dev.py54.corimlib;

import static dev.py54.corimlib.TestClient.mc;
import static dev.py54.corimlib.TestClient.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.py54.corimlib.feature.Feature;
import dev.py54.corimlib.feature.FeatureRegistry;
import dev.py54.corimlib.gui.CrunchProfilesScreen;
import dev.py54.corimlib.profile.ProfileManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The profiles screen and the manager behind it. */
class ProfilesTest {
    private ProfileManager manager;
    private Feature fog;

    @BeforeEach
    void reset() throws Exception {
        TestClient.reset();
        manager = new ProfileManager(CorimPaths.profilesDir());
        fog = FeatureRegistry.get("visual.fog").orElseThrow();
        // Profile files survive TestClient.reset, so both folders are emptied here or listings
        // would carry over between tests; a folder not yet created is skipped.
        for (Path dir : List.of(CorimPaths.profilesDir(), CorimPaths.profileExchangeDir())) {
            if (Files.isDirectory(dir)) {
                try (var files = Files.list(dir)) {
                    for (Path file : files.toList()) Files.delete(file);
                }
            }
        }
    }

    @Test
    void theScreenSavesAppliesDuplicatesDeletesAndImportsProfiles() throws Exception {
        // Key K and the click at (150, 390) must end on the profiles screen.
        run("key K", "tick", "click 150 390");
        assertInstanceOf(CrunchProfilesScreen.class, mc().screen);
        // Pressing save before any name is typed must create no profile.
        run("click 720 60");
        assertTrue(manager.listProfiles().isEmpty());

        fog.setEnabled(true);
        // Fog on is saved as pvp; fog is then turned off, and applying the first row at (600, 90)
        // must turn it back on.
        run("click 400 60", "type pvp", "click 720 60");
        fog.setEnabled(false);
        run("click 600 90");
        assertTrue(fog.isEnabled());

        // The row's duplicate button adds pvp_copy, and its delete button at x 730 removes pvp.
        run("click 670 90");
        assertEquals(List.of("pvp", "pvp_copy"), manager.listProfiles());
        run("click 730 90");
        assertEquals(List.of("pvp_copy"), manager.listProfiles());

        // A profile file placed in the exchange folder; the screen is reopened so it lists the
        // file, and the click at (730, 120) imports it as shared.
        Files.writeString(CorimPaths.profileExchangeDir().resolve("shared.json"), "{\"features\": {}}");
        mc().setScreenAndShow(new CrunchProfilesScreen(null));
        run("click 730 120");
        assertEquals(List.of("pvp_copy", "shared"), manager.listProfiles());
    }

    @Test
    void renameAndExportMoveAndCopyAProfile(@TempDir Path out) {
        manager.saveCurrentAs("a");
        manager.saveCurrentAs("b");
        // Renaming onto a name that is taken returns false and keeps both profiles.
        assertFalse(manager.rename("a", "b"));
        assertTrue(manager.rename("a", "c"));
        assertEquals(List.of("b", "c"), manager.listProfiles());
        // Export writes the profile to a path outside the profiles folder.
        assertTrue(manager.exportTo("c", out.resolve("c.json")));
        assertTrue(Files.exists(out.resolve("c.json")));
    }

    @Test
    void aMissingOrMalformedProfileIsReportedNotThrown(@TempDir Path in) throws Exception {
        // Each operation on a missing profile returns false rather than throwing.
        assertFalse(manager.apply("nope"));
        assertFalse(manager.duplicate("nope", "copy"));
        assertFalse(manager.rename("nope", "other"));
        assertFalse(manager.exportTo("nope", in.resolve("x.json")));
        Files.writeString(in.resolve("bad.json"), "{ not json");
        // Malformed JSON makes import return false and adds nothing to the list.
        assertFalse(manager.importFrom(in.resolve("bad.json"), "bad"));
        assertTrue(manager.listProfiles().isEmpty());
    }

    @Test
    void namesAreSanitisedIntoSafeFileNames() {
        fog.setEnabled(true);
        // Each disallowed character becomes an underscore: My/Profile! is stored as My_Profile_.
        manager.saveCurrentAs("My/Profile!");
        assertEquals(List.of("My_Profile_"), manager.listProfiles());
        fog.setEnabled(false);
        // Apply cleans its argument the same way, so My?Profile* also maps to My_Profile_ and
        // finds the saved file.
        assertTrue(manager.apply("My?Profile*"));
        assertTrue(fog.isEnabled());
    }
}
