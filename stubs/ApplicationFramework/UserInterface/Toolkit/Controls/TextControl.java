// Stand-in for the toolkit's TextControl
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class TextControl {
}
