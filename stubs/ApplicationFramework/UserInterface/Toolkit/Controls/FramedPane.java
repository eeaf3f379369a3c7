// Stand-in for the toolkit's FramedPane
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class FramedPane {
}
