/*
 * An integer setting clamped into min..max by the accept hook, so set stores the clamped number
 * and skips listeners when it equals the current one.
 */
package dev.py54.corimlib.settings;

/**
 * A whole number kept within {@code min..max}.
 */
public class IntSetting extends Setting<Integer> {
    private final int min;
    private final int max;

    public IntSetting(String id, String name, String description, int defaultValue, int min, int max) {
        super(id, name, description, defaultValue);
        this.min = min;
        this.max = max;
    }

    public int min() {
        return min;
    }

    public int max() {
        return max;
    }

    @Override
    protected Integer accept(Integer value) {
        // With 1..100, set(150) stores 100 and set(-5) stores 1; a second set(150) then changes
        // nothing.
        return Math.max(min, Math.min(max, value));
    }
}
