// Stand-in for the toolkit's SelectionChange: a change of the selected cell or row of a table
package ApplicationFramework.UserInterface.Toolkit.Controls;

/**
 * The selection moved from {@code oldValue} to {@code newValue} (row positions); {@code rowId} and
 * {@code columnId} name the cell now selected, and the flags tell how the user changed it.
 */
public record SelectionChange(long oldValue, long newValue, long rowId, long columnId,
                              boolean extendsSelection, boolean togglesSelection, boolean selectsAll) {
}
