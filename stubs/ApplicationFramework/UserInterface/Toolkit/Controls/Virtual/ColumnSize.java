// Stand-in for ColumnSize
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class ColumnSize {
}
