// Stand-in for the toolkit's KeyBinding
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class KeyBinding {
}
