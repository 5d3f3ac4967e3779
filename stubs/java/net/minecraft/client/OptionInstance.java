// Stand-in for Minecraft's OptionInstance, for this mod's runs outside the game: holds one value.
package net.minecraft.client;

public final class OptionInstance<T> {
    private T value;

    public OptionInstance(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        // This stores any value, while the game's option checks it against its allowed values
        // first.
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
