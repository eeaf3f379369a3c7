// Stand-in for the toolkit's Align: where content sits along an axis, and where aligning boxes are built
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum Align {
    START, CENTER;

    /** A builder of a box that places {@code child} at a horizontal and a vertical alignment. */
    public static AlignedBoxBuilder builder(Control child) {
        return AlignedBox.builder(child);
    }
}
