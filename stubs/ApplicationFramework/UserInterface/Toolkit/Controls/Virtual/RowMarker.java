// Stand-in for the virtual controls' RowMarker: a model the virtual list and table read their rows and cells from
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

/** The same queries as {@link TableModel}, under this name, and which rows are marked (selected). */
public interface RowMarker extends TableModel {
    boolean isRowMarked(long rowId);
}
