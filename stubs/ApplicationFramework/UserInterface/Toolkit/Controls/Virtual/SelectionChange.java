// Stand-in for the virtual controls' SelectionChange: a click that changes a virtual table's selection, with its modifiers
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

/**
 * @param extendsSelection whether Shift was held: the selection runs to this row
 * @param togglesSelection whether Ctrl (Cmd) was held: the row is added or taken away
 * @param selectsAll whether everything was selected (Ctrl+A)
 */
public record SelectionChange(long rowId, long columnId, boolean extendsSelection, boolean togglesSelection,
        boolean selectsAll) {
}
