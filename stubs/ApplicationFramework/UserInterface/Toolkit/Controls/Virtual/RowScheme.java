// Stand-in for RowScheme
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class RowScheme {
}
