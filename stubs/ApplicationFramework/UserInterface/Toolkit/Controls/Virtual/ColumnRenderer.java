// Stand-in for ColumnRenderer
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class ColumnRenderer {
}
