/*
 * bootstrap is the single entry point. It calls every feature group's register in a fixed order,
 * then binds the menu key (K by default) to a tick handler that opens the main screen. It also
 * registers the HUD overlay element, loads the config and logs the feature count once the client
 * starts, and saves the config from a JVM shutdown hook. Because the load happens at client start,
 * it runs after every feature and setting above exists.
 */
package dev.py54.corimlib.features;

import com.mojang.blaze3d.platform.InputConstants;

import dev.py54.corimlib.Corim;
import dev.py54.corimlib.CorimKeybinds;
import dev.py54.corimlib.CorimPaths;
import dev.py54.corimlib.Crunch;
import dev.py54.corimlib.config.ConfigManager;
import dev.py54.corimlib.feature.FeatureRegistry;
import dev.py54.corimlib.gui.CrunchMainScreen;
import dev.py54.corimlib.hud.HudFeatures;
import dev.py54.corimlib.hud.HudOverlayElement;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Public entry point - registers all features, their keybinds/HUD element, and lifecycle callbacks,
 * bridging via {@link Corim}.
 */
public final class CrunchFeatures {

    private static final Logger LOGGER = LoggerFactory.getLogger(Crunch.MOD_NAME);

    private CrunchFeatures() {}

    public static void bootstrap() {
        // ChatFeatures registers before AccessibilityFeatures; it reads the sound switch only when
        // a message arrives, not during registration.
        HudFeatures.register();
        VisualFeatures.register();
        TooltipFeatures.register();
        ChatFeatures.register();
        ControlsFeatures.register();
        AccessibilityFeatures.register();
        ScreenshotFeatures.register();
        PerformanceFeatures.register();

        CorimKeybinds.openMenu = new KeyMapping("key.crunch.open_menu", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_K,
                CorimKeybinds.CATEGORY);
        Corim.bridge().registerKeybind(CorimKeybinds.openMenu);
        Corim.bridge().onClientTick(mc -> {
            while (CorimKeybinds.openMenu.consumeClick()) {
                // Presses made while the current screen cannot be interrupted are consumed and
                // dropped.
                if (mc.canInterruptScreen()) {
                    mc.setScreenAndShow(new CrunchMainScreen());
                }
            }
        });

        Corim.bridge().registerHudElement(
                Identifier.fromNamespaceAndPath(Crunch.MOD_ID, "hud_overlay"),
                new HudOverlayElement());

        Corim.bridge().onClientStarted(mc -> {
            ConfigManager.load(CorimPaths.configFile());
            LOGGER.info("Crunch initialized ({}): {} features registered",
                    Corim.bridge().loaderName(), FeatureRegistry.all().size());
        });

        // The shutdown hook runs on its own thread at JVM exit.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> ConfigManager.save(CorimPaths.configFile())));
    }
}
