// Stand-in for the toolkit's CardNode
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class CardNode {
}
