// Stand-in for RowListener
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class RowListener {
}
