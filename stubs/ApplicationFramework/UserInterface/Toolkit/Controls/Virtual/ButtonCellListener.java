// Stand-in for ButtonCellListener
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class ButtonCellListener {
}
