// Stand-in for the toolkit's SizeHint: a dialog's smallest and preferred size, optionally kept within limits
package ApplicationFramework.UserInterface.Toolkit.Core;

public record SizeHint(int minWidth, int minHeight, int width, int height) {
    public static SizeHint of(int width, int height) {
        return new SizeHint(0, 0, width, height);
    }

    public static SizeHint of(int minWidth, int minHeight, int width, int height) {
        return new SizeHint(minWidth, minHeight, width, height);
    }

    /** Limits: at least minWidth x minHeight, at most maxWidth x maxHeight. */
    public static SizeHint bounds(int minWidth, int minHeight, int maxWidth, int maxHeight) {
        return new SizeHint(minWidth, minHeight, maxWidth, maxHeight);
    }

    /** This hint with its sizes clamped into the given limits. */
    public SizeHint within(SizeHint limits) {
        return new SizeHint(
                Math.clamp(minWidth, limits.minWidth, Math.max(limits.minWidth, limits.width)),
                Math.clamp(minHeight, limits.minHeight, Math.max(limits.minHeight, limits.height)),
                Math.clamp(width, limits.minWidth, Math.max(limits.minWidth, limits.width)),
                Math.clamp(height, limits.minHeight, Math.max(limits.minHeight, limits.height)));
    }
}
