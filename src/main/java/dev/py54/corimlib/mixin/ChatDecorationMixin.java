package dev.py54.corimlib.mixin;

import dev.py54.corimlib.features.ChatFeatures;

import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(ChatComponent.class)
public abstract class ChatDecorationMixin {
	/**
	 * Every message added to the chat is swapped for its decorated copy (timestamp, username and
	 * keyword highlighting) before vanilla stores it. Players' chat arrives at the three-argument
	 * form directly, and the one-argument form hands system messages on to it.
	 */
	@ModifyVariable(method = "addMessage(Lnet/minecraft/network/chat/Component;Lnet/minecraft/network/chat/MessageSignature;Lnet/minecraft/client/GuiMessageTag;)V",
			at = @At("HEAD"), argsOnly = true)
	private Component crunch$decorate(Component message) {
		// The returned component replaces the argument before vanilla reads it; argsOnly limits
		// the match to parameters, and the message is the only Component among them.
		return ChatFeatures.decorate(message);
	}
}
