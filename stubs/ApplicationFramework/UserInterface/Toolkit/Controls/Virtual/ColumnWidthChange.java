// Stand-in for the virtual controls' ColumnWidthChange: the user gave a column a new width
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public record ColumnWidthChange(long columnId, int width) {
}
