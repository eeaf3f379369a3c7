// Stand-in for the toolkit's Alignment: where a child sits in the room its parent gives it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum Alignment {
    START, CENTER, END, STRETCHED;

    public static final Alignment LEADING = START;
    public static final Alignment CENTERED = CENTER;

    /** The offset of a child {@code size} long in {@code space}; STRETCHED starts at 0 and takes it all. */
    public int offset(int space, int size) {
        return switch (this) {
            case START, STRETCHED -> 0;
            case CENTER -> Math.max(0, (space - size) / 2);
            case END -> Math.max(0, space - size);
        };
    }
}
