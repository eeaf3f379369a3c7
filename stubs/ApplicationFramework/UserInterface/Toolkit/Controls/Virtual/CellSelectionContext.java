// Stand-in for the virtual controls' CellSelectionContext: the selected cell, with the table's content
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public record CellSelectionContext(long row, long column, Object content) {
    /** The table's content as the type asked for; fails when it is another. */
    public <T> T content(Class<T> type) {
        return type.cast(content);
    }
}
