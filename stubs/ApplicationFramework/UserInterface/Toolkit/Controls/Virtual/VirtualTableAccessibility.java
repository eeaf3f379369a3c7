// Stand-in for the virtual controls' VirtualTableAccessibility: a model the virtual list and table read their rows and cells from
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

/** The same queries as {@link VirtualTableContent}, under this name. */
public interface VirtualTableAccessibility extends VirtualTableContent {
}
