// Stand-in for the virtual controls' CellContext: the cell an editor is asked for: its row, column and the table's model
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public record CellContext(long rowId, long columnId, Object model) {
    /** The table's model as the type asked for; fails when it is another. */
    public <T> T model(Class<T> type) {
        return type.cast(model);
    }
}
