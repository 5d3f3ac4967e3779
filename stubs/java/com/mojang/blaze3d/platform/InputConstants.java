// Stand-in for Minecraft's InputConstants, for this mod's runs outside the game. Key names are
// GLFW's (GLFW_KEY_<NAME>).
package com.mojang.blaze3d.platform;

import java.lang.reflect.Field;

import org.lwjgl.glfw.GLFW;

public final class InputConstants {
    public enum Type { KEYSYM }

    public static final int KEY_LSHIFT = GLFW.GLFW_KEY_LEFT_SHIFT;
    public static final int KEY_RSHIFT = GLFW.GLFW_KEY_RIGHT_SHIFT;

    private InputConstants() {
    }

    public static boolean isKeyDown(Window window, int key) {
        return window.heldKeys.contains(key);
    }

    /** The GLFW key code of a name such as K, ESCAPE or LEFT_SHIFT. */
    public static int keyCode(String name) {
        try {
            return GLFW.class.getField("GLFW_KEY_" + name).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Unknown key: " + name);
        }
    }

    public static String keyName(int code) {
        if (code < 0) return "Not Bound";
        for (Field field : GLFW.class.getFields()) {
            try {
                if (field.getName().startsWith("GLFW_KEY_") && field.getInt(null) == code) {
                    // Gives names like LEFT_SHIFT here, while the game shows translated key names.
                    return field.getName().substring("GLFW_KEY_".length());
                }
            } catch (IllegalAccessException ignored) {
                // Every GLFW field is public.
            }
        }
        return "Key " + code;
    }
}
