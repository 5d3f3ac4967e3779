/*
 * Raises the literal 100 in ChatComponent's two message-queue methods to 10,000 while infinite
 * chat is enabled, and leaves it at 100 otherwise.
 */
package dev.py54.corimlib.mixin;

import dev.py54.corimlib.features.ChatFeatures;

import net.minecraft.client.gui.components.ChatComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(ChatComponent.class)
public abstract class ChatHistoryMixin {
	private static final int INFINITE_CHAT_CAP = 10_000;

	@ModifyConstant(method = "addMessageToDisplayQueue", constant = @Constant(intValue = 100))
	private int crunch$infiniteChatDisplay(int original) {
		// The feature check runs each time the constant is read, so a toggle applies to the next
		// message.
		return ChatFeatures.infiniteChatEnabled() ? INFINITE_CHAT_CAP : original;
	}

	@ModifyConstant(method = "addMessageToQueue", constant = @Constant(intValue = 100))
	private int crunch$infiniteChatQueue(int original) {
		return ChatFeatures.infiniteChatEnabled() ? INFINITE_CHAT_CAP : original;
	}
}
