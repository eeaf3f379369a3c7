// Stand-in for the toolkit's KeyBindings
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class KeyBindings {
}
