/*
 * A double setting clamped into min..max through the accept hook, which Setting.set runs before
 * comparing and notifying, so change listeners only receive clamped values; step is stored for the
 * slider and is not applied here.
 */
package dev.py54.corimlib.settings;

/**
 * A decimal number kept within {@code min..max}; {@code step} is the slider's increment.
 */
public class DecimalSetting extends Setting<Double> {
    private final double min;
    private final double max;
    private final double step;

    public DecimalSetting(String id, String name, String description, double defaultValue, double min, double max,
            double step) {
        super(id, name, description, defaultValue);
        this.min = min;
        this.max = max;
        this.step = step;
    }

    public double min() {
        return min;
    }

    public double max() {
        return max;
    }

    public double step() {
        return step;
    }

    @Override
    protected Double accept(Double value) {
        // Caps at max, then floors at min: with 0.1..1.0, 1.5 stores 1.0 and -2 stores 0.1. If min
        // exceeds max the result is always min.
        return Math.max(min, Math.min(max, value));
    }
}
