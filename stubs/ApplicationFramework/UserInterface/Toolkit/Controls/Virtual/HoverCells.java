// Stand-in for the virtual controls' HoverCells: a model the virtual list and table read their rows and cells from
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

/** The same queries as {@link HeaderCells}, under this name. */
public interface HoverCells extends HeaderCells {
}
