// Stand-in for the toolkit's SizePolicy: how big a control or dialog wants to be, and how it may grow
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class SizePolicy {
    /** Takes all the room offered. */
    public static final SizePolicy FILL = new SizePolicy(Kind.FILL, 0, 0, 0, 0, null);
    /** Keeps the size it has. */
    public static final SizePolicy FIXED = new SizePolicy(Kind.FIXED, 0, 0, 0, 0, null);
    /** Its preferred size. */
    public static final SizePolicy PREFERRED = new SizePolicy(Kind.PREFERRED, 0, 0, 0, 0, null);

    private enum Kind { FILL, FIXED, PREFERRED, RANGE }

    private final Kind kind;
    private final int minWidth;
    private final int minHeight;
    private final int width;
    private final int height;
    private final SizePolicy alternative;

    private SizePolicy(Kind kind, int minWidth, int minHeight, int width, int height, SizePolicy alternative) {
        this.kind = kind;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.width = width;
        this.height = height;
        this.alternative = alternative;
    }

    /** At least {@code minWidth} by {@code minHeight}, {@code width} by {@code height} at first. */
    public static SizePolicy range(int minWidth, int minHeight, int width, int height) {
        if (minWidth > width || minHeight > height) {
            throw new IllegalArgumentException("minimum above size");
        }
        return new SizePolicy(Kind.RANGE, minWidth, minHeight, width, height, null);
    }

    /** {@code width} by {@code height} at first; 0 leaves that side to the content. */
    public static SizePolicy preferred(int width, int height) {
        return new SizePolicy(Kind.PREFERRED, 0, 0, width, height, null);
    }

    /** This policy, with {@code other} as the one to switch to (an expanded size, say). */
    public SizePolicy withAlternative(SizePolicy other) {
        return new SizePolicy(kind, minWidth, minHeight, width, height, other);
    }

    public int minWidth() {
        return minWidth;
    }

    public int minHeight() {
        return minHeight;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    /** The policy to switch to, or null. */
    public SizePolicy alternative() {
        return alternative;
    }

    public boolean fills() {
        return kind == Kind.FILL;
    }

    public boolean isFixed() {
        return kind == Kind.FIXED;
    }
}
