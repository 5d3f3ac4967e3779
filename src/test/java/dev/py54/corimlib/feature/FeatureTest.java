/*
 * Unit tests for Feature and its numeric settings, built as fields rather than taken from the
 * registry, so each test gets fresh instances.
 */
package dev.py54.corimlib.feature;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.py54.corimlib.settings.DecimalSetting;
import dev.py54.corimlib.settings.IntSetting;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class FeatureTest {
    /**
     * fov defaults to 20 within 5 to 60; scale defaults to 1.0 within 0.5 to 3.0 with a step of
     * 0.05.
     */
    private final IntSetting fov = new IntSetting("fov", "Zoom FOV", "Field of view.", 20, 5, 60);
    private final DecimalSetting scale = new DecimalSetting("scale", "Scale", "Text scale", 1.0, 0.5, 3.0, 0.05);
    private final Feature zoom = new Feature("controls.zoom", "Zoom", "Hold the zoom key to reduce FOV.",
            Category.CONTROLS, true);

    @Test
    void listenersAreToldOnlyWhenTheValueChanges() {
        List<Object> told = new ArrayList<>();
        zoom.onToggle(told::add);
        fov.onChange(told::add);
        // zoom is already on and fov already 20, so these two calls notify nobody; the toggle
        // reports false, the first set reports 30, and the repeated set reports nothing.
        zoom.setEnabled(true);
        fov.set(20);
        zoom.toggle();
        fov.set(30);
        fov.set(30);
        assertEquals(List.of(false, 30), told);
    }

    @Test
    void numbersAreKeptWithinTheirBounds() {
        // 20 - 100 = -80 is clamped up to the minimum 5: out-of-range values are clamped, not
        // rejected.
        fov.set(fov.get() - 100);
        assertEquals(5, fov.get());
        fov.set(61);
        assertEquals(60, fov.get());
        scale.set(0.1);
        assertEquals(0.5, scale.get());
        scale.set(9.0);
        assertEquals(3.0, scale.get());
    }

    @Test
    void searchMatchesTheNameOrDescriptionIgnoringCase() {
        assertTrue(zoom.matchesSearch("zOOm"));
        assertTrue(zoom.matchesSearch("REDUCE fov"));
        // The category is not searched, and controls appears in neither the name nor the
        // description.
        assertFalse(zoom.matchesSearch("controls"));
    }
}
