// Stand-in for Minecraft's Identifier, for this mod's runs outside the game.
package net.minecraft.resources;

public record Identifier(String getNamespace, String getPath) {
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        // Unchecked here; the game throws on invalid namespace or path characters.
        return new Identifier(namespace, path);
    }

    @Override
    public String toString() {
        return getNamespace + ":" + getPath;
    }
}
