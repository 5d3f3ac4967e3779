package dev.py54.corimlib;

import net.minecraft.network.chat.Component;

/**
 * Decides whether a received chat message is shown. Return {@code true} to let the
 * message through, {@code false} to swallow it.
 */
@FunctionalInterface
public interface ChatFilter {
    /**
     * Tests whether the given chat message should be displayed.
     *
     * @param message the received chat message
     * @return {@code true} to show the message, {@code false} to cancel it
     */
    boolean test(Component message);
}
