/*
 * Adds a button labelled with the mod name to the bottom-right corner of the pause screen; the
 * button opens the mod's main screen.
 */
package dev.py54.corimlib.mixin;

import dev.py54.corimlib.Crunch;
import dev.py54.corimlib.gui.CrunchMainScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PauseScreen.class)
public abstract class PauseScreenMixin extends Screen {
	protected PauseScreenMixin(Component title) {
		super(title);
	}

	/**
	 * Runs at the end of init, after the pause screen has added its own widgets.
	 */
	@Inject(method = "init", at = @At("TAIL"))
	private void crunch$addMenuButton(CallbackInfo ci) {
		int buttonWidth = 80;
		int buttonHeight = 20;
		// Example: on a 320x240 screen the button spans x 232 to 312 and y 212 to 232, which
		// leaves an 8-pixel gap to the right and bottom edges.
		int x = this.width - buttonWidth - 8;
		int y = this.height - buttonHeight - 8;
		this.addRenderableWidget(Button.builder(Component.literal(Crunch.MOD_NAME), button -> {
			Minecraft client = Minecraft.getInstance();
			// The screen switches only if the client allows the current screen to be interrupted;
			// otherwise the click does nothing.
			if (client.canInterruptScreen()) {
				client.setScreenAndShow(new CrunchMainScreen());
			}
		}).bounds(x, y, buttonWidth, buttonHeight).build());
	}
}
