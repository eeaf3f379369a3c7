// Stand-in for the virtual controls' ResizeIntent: the user drags a column's edge of a virtual view to a new width
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

/** @param column the column dragged (its index), @param width its new width in pixels */
public record ResizeIntent(long column, int width) {
    public long getColumn() {
        return column;
    }

    public int getWidth() {
        return width;
    }
}
