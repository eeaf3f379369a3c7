package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;

/**
 * Pure helpers mapping values linearly onto a rectangle's spans and back.
 * No instance.
 */
public final class RectMath {

    private RectMath() {
    }

    /**
     * Maps a {@code value} onto {@code bounds}' horizontal span by its fraction
     * of {@code extent}, without clamping. A non-positive {@code extent} has no
     * fraction, so the value sits at the span middle.
     *
     * @param value  the value to map
     * @param extent the value at the span's end
     * @return the x that {@code value} maps to
     */
    public static int positionForValue(Rect bounds, int extent, int value) {
        // With x 10 and width 101 this gives 10 + 50 = 60; integer division drops the half pixel.
        if (extent <= 0)
            return bounds.x() + (bounds.width() / 2);
        // Widen before the multiply: value * width can exceed int.
        var rounded = Math.round((long) value * bounds.width() / (double) extent);
        // With x 10, width 200 and extent 50, value 20 maps to 10 + 80 = 90, and value 60 maps to
        // 250, past the right edge.
        return bounds.x() + (int) rounded;
    }

    /**
     * Maps a percent (clamped into [0, 100]) onto {@code bounds}' vertical
     * span, measured upward from the bottom edge: 0 is the bottom, 100 the top.
     *
     * @param totalPercent the percent, clamped into [0, 100]
     * @return the y that the percent maps to
     */
    public static int positionForPercent(Rect bounds, int totalPercent) {
        // A percent of 150 is treated as 100, and -5 as 0.
        var pct = Math.max(0, Math.min(100, totalPercent));
        // pct * height can overflow int, so widen first.
        var rounded = Math.round((long) pct * bounds.height() / 100.0);
        // Subtracting from the bottom edge puts 0 at the bottom: with y 0 and height 200, 25
        // percent gives 200 - 50 = 150.
        return bounds.y() + bounds.height() - (int) rounded;
    }

    /**
     * Returns {@code bounds}' vertical midpoint.
     *
     * @param bounds the span to measure
     *
     * @return the y midway down {@code bounds}
     */
    public static int centerY(Rect bounds) {
        // Height 7 gives y + 3; the half pixel is dropped.
        return (bounds.y() + bounds.height() / 2);
    }

    /**
     * The inverse of {@link #positionForValue}: maps a pixel {@code pointerX}
     * back to a value by its fraction of {@code bounds}' horizontal span. A
     * non-positive {@code extent}, or a zero-wide {@code bounds}, carries no
     * span.
     *
     * @param bounds   the span the pixel lies along
     * @param extent   the value at the span's end
     * @param pointerX the pixel x to map
     * @return the value the pixel maps to -- clamped into {@code [0, extent]}
     *         and rounded half-up -- or {@code -1} when there is no span
     */
    public static int valueForPosition(Rect bounds, int extent, int pointerX) {
        // -1 can never be a real result, since real results are clamped into [0, extent].
        if (extent <= 0 || bounds.width() <= 0)
            return -1;
        // Widen before the multiply (see positionForValue): (dx * extent) can
        // overflow int.
        var scaled = Math.round(((long) pointerX - bounds.x()) * extent / (double) bounds.width());
        // With x 10, width 200 and extent 50, pointer 90 gives 20; a pointer left of x gives 0.
        return Math.clamp(scaled, 0, extent);
    }

}
