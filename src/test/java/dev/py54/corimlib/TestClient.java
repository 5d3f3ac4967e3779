package dev.py54.corimlib;

import dev.py54.corimlib.feature.Favorites;
import dev.py54.corimlib.feature.FeatureRegistry;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

import standin.Client;

/**
 * The mod as the stand-in launcher loads it, shared by every test of the run: features register
 * once per JVM, so tests reset to the defaults instead of starting again.
 */
public final class TestClient {
    public static final Path GAME_DIR;
    public static final Client CLIENT;
    /** What the log printed while the client started. */
    public static final String STARTUP_LOG;
    /** Whether the favorite written to the config before the start was loaded. */
    public static final boolean LOADED_FAVORITE;

    static {
        // System.err is swapped only while the client starts. The finally block restores it even
        // if startup throws.
        PrintStream err = System.err;
        try {
            GAME_DIR = Files.createTempDirectory("crunch-game");
            Files.createDirectories(GAME_DIR.resolve("config"));
            // Written before the client starts, so LOADED_FAVORITE shows whether startup reads
            // favorites from the config.
            Files.writeString(GAME_DIR.resolve("config/crunch.json"), "{\"favorites\": [\"visual.fog\"]}");
            ByteArrayOutputStream log = new ByteArrayOutputStream();
            // Autoflush pushes every print into the buffer before it is read.
            System.setErr(new PrintStream(log, true));
            CLIENT = new Client(GAME_DIR);
            STARTUP_LOG = log.toString();
            LOADED_FAVORITE = Favorites.isFavorite("visual.fog");
        } catch (Exception e) {
            // A failed static initializer makes every later use of this class fail with
            // NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        } finally {
            System.setErr(err);
        }
    }

    private TestClient() {
    }

    public static Minecraft mc() {
        return CLIENT.minecraft;
    }

    public static Path configFile() {
        return GAME_DIR.resolve("config/crunch.json");
    }

    /** Runs launcher commands and returns all that they printed. */
    public static String run(String... lines) throws Exception {
        StringBuilder out = new StringBuilder();
        for (String line : lines) out.append(CLIENT.run(line));
        return out.toString();
    }

    /** Back to a fresh start: no screen, no keys held, every feature at its defaults, no config file. */
    public static void reset() throws Exception {
        mc().setScreenAndShow(null);
        mc().getWindow().heldKeys.clear();
        mc().player.setPos(0, 64, 0);
        mc().player.setYRot(0);
        for (KeyMapping mapping : mc().options.keyMappings) {
            mapping.setDown(false);
            // consumeClick returns true while presses are still queued, so the loop drains them
            // all.
            while (mapping.consumeClick()) {
                // Drops presses a test left queued.
            }
        }
        run("tick");
        FeatureRegistry.resetAll();
        Favorites.setFavoriteIds(List.of());
        Favorites.setRecentIds(List.of());
        Files.deleteIfExists(configFile());
    }

    public static void enable(String... featureIds) {
        // orElseThrow makes an unknown id fail the test rather than pass silently.
        for (String id : featureIds) FeatureRegistry.get(id).orElseThrow().setEnabled(true);
    }

    /** Calls a mixin's handler as the mixin would be called in game. */
    public static Object callMixin(Class<?> mixin, Object instance, String handler, Object... args) throws Exception {
        // Matches by name only, so the first declared method with that name is called and
        // overloads can't be told apart. Arguments must follow the handler's own parameter order,
        // and a static handler takes a null instance.
        for (Method method : mixin.getDeclaredMethods()) {
            if (method.getName().equals(handler)) {
                method.setAccessible(true);
                return method.invoke(instance, args);
            }
        }
        throw new NoSuchMethodException(handler);
    }
}
