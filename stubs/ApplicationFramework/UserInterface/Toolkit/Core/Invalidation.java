// Stand-in for the toolkit's Invalidation: what must be redone after a change (paint, layout, semantics)
package ApplicationFramework.UserInterface.Toolkit.Core;

public enum Invalidation {
    NONE(false, false, false),
    PAINT(true, false, false),
    REPAINT(true, false, false),
    LAYOUT(true, true, false),
    RELAYOUT(true, true, false),
    /** The content changed: it is measured, laid out and painted again. */
    CONTENT(true, true, false),
    SEMANTICS(false, false, true),
    FULL(true, true, true);

    private final boolean paint;
    private final boolean layout;
    private final boolean semantics;

    Invalidation(boolean paint, boolean layout, boolean semantics) {
        this.paint = paint;
        this.layout = layout;
        this.semantics = semantics;
    }

    public static Invalidation of(InvalidationKind... kinds) {
        Invalidation result = NONE;
        for (InvalidationKind kind : kinds) {
            result = result.with(kind == InvalidationKind.LAYOUT ? LAYOUT : PAINT);
        }
        return result;
    }

    /** The smallest invalidation that covers both. */
    public Invalidation with(Invalidation other) {
        boolean p = paint || other.paint;
        boolean l = layout || other.layout;
        boolean s = semantics || other.semantics;
        for (Invalidation candidate : values()) {
            if (candidate.paint == p && candidate.layout == l && candidate.semantics == s) {
                return candidate;
            }
        }
        return FULL;
    }
}
