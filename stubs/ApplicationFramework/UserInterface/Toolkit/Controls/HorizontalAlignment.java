// Stand-in for the toolkit's HorizontalAlignment: where a child sits across the width its parent gives it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum HorizontalAlignment {
    START, CENTER, END, FILL;

    public static final HorizontalAlignment LEADING = START;
    public static final HorizontalAlignment TRAILING = END;
    public static final HorizontalAlignment RIGHT = END;
    public static final HorizontalAlignment CENTRE = CENTER;

    /** The x offset of a child {@code size} wide in {@code space}; FILL starts at 0 and takes it all. */
    public int offset(int space, int size) {
        return switch (this) {
            case START, FILL -> 0;
            case CENTER -> Math.max(0, (space - size) / 2);
            case END -> Math.max(0, space - size);
        };
    }
}
