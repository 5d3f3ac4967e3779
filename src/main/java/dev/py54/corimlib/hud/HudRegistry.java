package dev.py54.corimlib.hud;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tracks every registered {@link HudLineFeature} and provides the layout engine logic.
 *
 * <p>Lines without a custom position are stacked top-left, ordered by their stack order; lines bound to a
 * custom position are drawn at their own coordinates instead.
 */
public final class HudRegistry {
	/**
	 * Static holder for the shared line list and the layout rules; it is never instantiated.
	 */
	private HudRegistry() {}

	public static final List<HudLineFeature> LINES = new ArrayList<>();

	/** Origin and minimum line spacing of the default vertical stack of lines. */
	public static final int STACK_BASE_X = 4;
	public static final int STACK_BASE_Y = 4;
	public static final int STACK_LINE_HEIGHT = 10;

	/**
	 * Source of stack orders, shared by every caller of nextOrder.
	 */
	private static int orderCounter = 0;

	/**
	 * Returns 0, 1, 2, ... so lines given an order earlier sort higher in the default stack.
	 */
	public static int nextOrder() {
		return orderCounter++;
	}

	/**
	 * Returns the ordered list of HUD lines drawn at the auto-stacked top-left position.
	 * Includes lines whose {@code customPosition} is {@code false} and whose feature is currently enabled.
	 */
	public static List<HudLineFeature> autoStackOrder() {
		List<HudLineFeature> result = new ArrayList<>();
		for (HudLineFeature line : LINES) {
			if (!line.feature.isEnabled()) continue;
			if (line.customPosition.get()) continue;
			result.add(line);
		}
		// List.sort is stable, so lines with equal stackOrder keep their order in LINES.
		result.sort(Comparator.comparingInt(l -> l.stackOrder));
		return result;
	}

	/**
	 * Resolves the (x, y) render position for every enabled line, accounting for custom positions and the
	 * default stack.
	 */
	public static Map<HudLineFeature, int[]> effectivePositions() {
		// Keyed by instance identity, so two distinct lines never collapse into one entry even if
		// they compare equal.
		Map<HudLineFeature, int[]> out = new IdentityHashMap<>();
		int stackY = STACK_BASE_Y;
		for (HudLineFeature line : autoStackOrder()) {
			out.put(line, new int[] { STACK_BASE_X, stackY });
			// Spacing scales with the line but never drops below 10: scale 1.5 gives round(15.0) =
			// 15, while scale 0.5 gives 5 and is raised to 10.
			stackY += Math.max(STACK_LINE_HEIGHT, Math.round(STACK_LINE_HEIGHT * (float) line.scale.get().doubleValue()));
		}
		// Custom lines are the exact complement of the stacked set, so no entry placed above is
		// overwritten.
		for (HudLineFeature line : LINES) {
			if (!line.feature.isEnabled()) continue;
			if (!line.customPosition.get()) continue;
			out.put(line, new int[] { line.x.get(), line.y.get() });
		}
		return out;
	}
}
