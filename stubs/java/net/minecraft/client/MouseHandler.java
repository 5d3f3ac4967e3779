// Stand-in for Minecraft's MouseHandler, for this mod's runs outside the game: the wheel goes to
// the open screen at the mouse position.
package net.minecraft.client;

public class MouseHandler {
    public double xpos, ypos;

    public void onScroll(long window, double horizontal, double vertical) {
        Minecraft minecraft = Minecraft.getInstance();
        // With no screen open the wheel does nothing here, while the game scrolls the hotbar.
        if (minecraft.screen != null) minecraft.screen.mouseScrolled(xpos, ypos, horizontal, vertical);
    }
}
