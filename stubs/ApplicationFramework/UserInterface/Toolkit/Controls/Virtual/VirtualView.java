// Stand-in for the virtual controls' VirtualView: a virtual table over a row source, with frozen columns and handlers
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

/** A {@link VirtualTable} whose model (a row source) and column widths are set through a context. */
public class VirtualView extends VirtualTable {
    protected VirtualView(Object key, String name, Object source) {
        super(key, name, source);
    }

    public static VirtualViewBuilder builder(Object key, String name, Object source) {
        return new VirtualViewBuilder(key, name, source);
    }

    /** Replaces the source; the change shows when the context repaints. */
    public void setSource(Object context, Object source) {
        setModel(source);
    }

    /** Gives the column a width; the column is named by its id, as the model's hover cells know it. */
    public void setColumnWidth(Object context, long column, int width) {
        resizeColumn(model() instanceof CellHoverSource ids ? ids.columnIndex(column) : column, width);
    }
}
