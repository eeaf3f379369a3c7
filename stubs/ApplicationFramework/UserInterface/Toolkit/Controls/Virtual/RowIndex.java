// Stand-in for RowIndex
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class RowIndex {
}
