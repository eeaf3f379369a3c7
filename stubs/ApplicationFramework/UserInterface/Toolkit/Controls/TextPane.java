// Stand-in for the toolkit's TextPane
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class TextPane {
}
