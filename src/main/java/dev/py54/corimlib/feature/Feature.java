package dev.py54.corimlib.feature;

import dev.py54.corimlib.settings.Setting;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

/**
 * One toggleable entry of the menu, with its settings. Toggle listeners are told only when the
 * enabled state actually changes.
 */
public class Feature {
    private final String id;
    private final String name;
    private final String description;
    private final Category category;
    private final boolean defaultEnabled;
    private boolean enabled;
    /**
     * settings() returns this same list rather than a copy, in the order settings were added.
     */
    private final List<Setting<?>> settings = new ArrayList<>();
    private final List<Consumer<Boolean>> toggleListeners = new ArrayList<>();

    public Feature(String id, String name, String description, Category category, boolean defaultEnabled) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.category = category;
        this.defaultEnabled = defaultEnabled;
        // A feature starts in its default state without telling anyone; no listener can be
        // registered yet.
        this.enabled = defaultEnabled;
    }

    public String id() {
        return id;
    }

    public String name() {
        return name;
    }

    public String description() {
        return description;
    }

    public Category category() {
        return category;
    }

    public List<Setting<?>> settings() {
        return settings;
    }

    /** Returns this feature, so calls can be chained. */
    public Feature addSetting(Setting<?> setting) {
        settings.add(setting);
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        // Setting the current state again does nothing, so listeners never see the same state
        // twice in a row.
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        // Listeners run in registration order after the field has changed; one that throws skips
        // the rest.
        for (Consumer<Boolean> listener : toggleListeners) {
            listener.accept(enabled);
        }
    }

    public void toggle() {
        setEnabled(!enabled);
    }

    public void onToggle(Consumer<Boolean> listener) {
        toggleListeners.add(listener);
    }

    /** Puts the feature back to its default state and every setting to its default. */
    public void resetAll() {
        // Goes through setEnabled, so listeners hear of it only when the state differs from the
        // default.
        setEnabled(defaultEnabled);
        for (Setting<?> setting : settings) {
            setting.reset();
        }
    }

    /** Case-insensitive match on the name and description, the text a menu card shows. */
    public boolean matchesSearch(String query) {
        // Locale.ROOT keeps lowercasing independent of the machine's locale; an empty query
        // matches every feature.
        String needle = query.toLowerCase(Locale.ROOT);
        return name.toLowerCase(Locale.ROOT).contains(needle)
                || description.toLowerCase(Locale.ROOT).contains(needle);
    }
}
