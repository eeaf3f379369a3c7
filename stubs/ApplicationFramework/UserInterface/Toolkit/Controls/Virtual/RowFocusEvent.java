// Stand-in for the virtual controls' RowFocusEvent: the keyboard focus moved to a row of a table view
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public record RowFocusEvent(long rowId) {
}
