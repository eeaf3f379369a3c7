// Stand-in for the toolkit's Modifiers
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class Modifiers {
}
