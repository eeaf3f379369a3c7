// Stand-in for the toolkit's WrapPane
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class WrapPane {
}
