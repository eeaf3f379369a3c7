// Stand-in for ColumnStyle
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class ColumnStyle {
}
