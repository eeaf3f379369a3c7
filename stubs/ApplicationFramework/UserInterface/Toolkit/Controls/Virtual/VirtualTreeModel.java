// Stand-in for the virtual controls' VirtualTreeModel: a model the virtual list and table read their rows and cells from
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

/** The same queries as {@link VirtualRowModel}, under this name. */
public interface VirtualTreeModel extends VirtualRowModel {
}
