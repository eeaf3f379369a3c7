// Stand-in for the toolkit's VerticalAlignment: where a child sits in the height its parent gives it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum VerticalAlignment {
    TOP,
    START,
    CENTER,
    MIDDLE,
    BOTTOM;

    /** The offset from the top of a child {@code height} high in a space {@code available} high. */
    public int offset(int available, int height) {
        int free = Math.max(0, available - height);
        return switch (this) {
            case TOP, START -> 0;
            case CENTER, MIDDLE -> free / 2;
            case BOTTOM -> free;
        };
    }
}
