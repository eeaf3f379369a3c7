// Stand-in for ColumnWidthChange
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class ColumnWidthChange {
}
