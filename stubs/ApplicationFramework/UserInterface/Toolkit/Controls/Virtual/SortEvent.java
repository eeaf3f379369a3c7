// Stand-in for the virtual controls' SortEvent: the user asked to sort by a column
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public record SortEvent(long columnKey, SortDirection direction) {
}
