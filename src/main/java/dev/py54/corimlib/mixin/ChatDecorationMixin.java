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
	 * keyword highlighting) before vanilla stores it.
	 */
	@ModifyVariable(method = "addMessage(Lnet/minecraft/network/chat/Component;)V", at = @At("HEAD"), argsOnly = true)
	private Component crunch$decorate(Component message) {
		return ChatFeatures.decorate(message);
	}
}
