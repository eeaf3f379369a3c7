// Stand-in for the toolkit's LayeredPane
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class LayeredPane {
}
