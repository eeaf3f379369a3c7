// Stand-in for the virtual controls' VirtualGridDecorator: a model the virtual list and table read their rows and cells from
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

/** The same queries as {@link VirtualGridModel}, under this name. */
public interface VirtualGridDecorator extends VirtualGridModel {
}
