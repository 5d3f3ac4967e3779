package dev.py54.corimlib.settings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * A named value of a feature. Change listeners are told only when the value actually changes.
 */
public abstract class Setting<T> {
    private final String id;
    private final String name;
    protected final String description;
    private final T defaultValue;
    private T value;
    private final List<Consumer<T>> changeListeners = new ArrayList<>();

    protected Setting(String id, String name, String description, T defaultValue) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.defaultValue = defaultValue;
        // Starts at the default without telling listeners.
        this.value = defaultValue;
    }

    public String id() {
        return id;
    }

    public String name() {
        return name;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        // Compared after accept, so a request clamped to the current value counts as no change and
        // notifies nobody; null values compare safely.
        T accepted = accept(value);
        if (Objects.equals(this.value, accepted)) {
            return;
        }
        this.value = accepted;
        for (Consumer<T> listener : changeListeners) {
            listener.accept(accepted);
        }
    }

    /**
     * Goes through set, so the default is clamped too and listeners hear only of a real change.
     */
    public void reset() {
        set(defaultValue);
    }

    public void onChange(Consumer<T> listener) {
        changeListeners.add(listener);
    }

    /** The value actually stored for a requested one; subclasses keep it within their bounds. */
    protected T accept(T value) {
        return value;
    }
}
