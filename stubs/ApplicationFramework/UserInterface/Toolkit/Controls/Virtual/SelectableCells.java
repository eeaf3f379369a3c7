// Stand-in for the virtual controls' SelectableCells: a model the virtual list and table read their rows and cells from
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

/** The same queries as {@link HeaderCells}, under this name. */
public interface SelectableCells extends HeaderCells {
}
