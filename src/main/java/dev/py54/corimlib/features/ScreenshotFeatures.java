/*
 * Registers three screenshot features and a keybind, and works out the file a screenshot should be
 * saved to. register stores organization, naming and prefix in static fields that organize reads,
 * so register must run before organize. organize first adds the prefix to the file name, then
 * moves the result into a folder named after today's date under the same parent. A client tick
 * handler polls the keybind and opens the game's screenshots folder only while the shortcut
 * feature is enabled.
 */
package dev.py54.corimlib.features;

import com.mojang.blaze3d.platform.InputConstants;

import dev.py54.corimlib.Corim;
import dev.py54.corimlib.CorimKeybinds;
import dev.py54.corimlib.feature.Category;
import dev.py54.corimlib.feature.Feature;
import dev.py54.corimlib.feature.FeatureRegistry;
import dev.py54.corimlib.settings.TextSetting;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

public final class ScreenshotFeatures {

    private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static Feature organization, naming;
    private static TextSetting prefix;

    private ScreenshotFeatures() {}

    public static void register() {
        organization = new Feature("screenshot.organization", "Screenshot Organization",
                        "Sorts screenshots into dated subfolders.", Category.SCREENSHOTS, false);
        FeatureRegistry.register(organization);

        naming = new Feature("screenshot.naming", "Screenshot Naming", "Prefixes screenshot filenames.", Category.SCREENSHOTS, false);
        prefix = new TextSetting("prefix", "Prefix", "Text to prepend to screenshot filenames.", "crunch_", 32);
        naming.addSetting(prefix);
        FeatureRegistry.register(naming);

        Feature folderShortcut = new Feature("screenshot.folder_shortcut", "Screenshot Folder Shortcut",
                        "Adds a keybind to open the screenshots folder.", Category.SCREENSHOTS, true);
        FeatureRegistry.register(folderShortcut);

        // The key code of -1 gives the binding no default key.
        KeyMapping openFolder =
                new KeyMapping("key.crunch.open_screenshots", InputConstants.Type.KEYSYM, -1, CorimKeybinds.CATEGORY);
        Corim.bridge().registerKeybind(openFolder);
        Corim.bridge().onClientTick(mc -> {
            // Every queued press is drained each tick. Presses made while the feature is off are
            // still consumed, so they do not fire later once it is turned on.
            while (openFolder.consumeClick()) {
                if (folderShortcut.isEnabled()) openScreenshotsFolder(mc);
            }
        });
    }

    /** Suggested file to save a screenshot to, applying organization/naming. */
    public static File organize(File original) {
        File result = original;
        // A blank prefix is skipped and the name is left unchanged. Example: with prefix crunch_,
        // screenshots/x.png becomes screenshots/crunch_x.png.
        if (naming.isEnabled() && !prefix.get().isBlank()) {
            result = new File(result.getParentFile(), prefix.get() + result.getName());
        }
        if (organization.isEnabled()) {
            // This uses the parent of the possibly prefixed file, so screenshots/crunch_x.png
            // becomes screenshots/yyyy-MM-dd/crunch_x.png. mkdirs creates the dated folder now so
            // the returned path can be written into.
            File dated = new File(result.getParentFile(), LocalDate.now().format(DATE_FORMAT));
            dated.mkdirs();
            result = new File(dated, result.getName());
        }
        return result;
    }

    private static void openScreenshotsFolder(Minecraft mc) {
        File dir = new File(mc.gameDirectory, "screenshots");
        // The folder is created first so the desktop open call gets a directory that exists. An
        // IOException from the open is swallowed and nothing is reported.
        dir.mkdirs();
        try {
            if (Desktop.isDesktopSupported()) Desktop.getDesktop().open(dir);
        } catch (IOException ignored) {
        }
    }
}
