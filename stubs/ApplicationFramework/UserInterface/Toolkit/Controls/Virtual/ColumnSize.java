// Stand-in for the virtual controls' ColumnSize: how wide a table column is at first and at most
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

/** A column's width in pixels when the table opens ({@code preferred}) and the widest it may be dragged ({@code maximum}). */
public record ColumnSize(int preferred, int maximum) {
    public ColumnSize {
        if (preferred < 0 || maximum < preferred) {
            throw new IllegalArgumentException("column size " + preferred + " to " + maximum);
        }
    }

    /** The width clamped to the column's range (at least 1 pixel). */
    public int clamp(int width) {
        return Math.clamp(width, 1, Math.max(1, maximum));
    }
}
