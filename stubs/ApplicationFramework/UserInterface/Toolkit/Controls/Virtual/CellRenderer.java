// Stand-in for the virtual controls' CellRenderer: a model the virtual list and table read their rows and cells from
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

/** The same queries as {@link VirtualTableSource}, under this name. */
public interface CellRenderer extends VirtualTableSource {
}
