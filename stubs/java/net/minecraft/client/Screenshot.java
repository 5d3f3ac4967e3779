// Stand-in for Minecraft's Screenshot, for this mod's runs outside the game: the file a new
// screenshot is saved to.
package net.minecraft.client;

import java.io.File;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class Screenshot {
    public static File getFile(File gameDirectory) {
        File dir = new File(gameDirectory, "screenshots");
        // Two shots in the same second get one name here, while the game adds _2 and upward.
        return new File(dir, LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd_HH.mm.ss")) + ".png");
    }
}
