// Stand-in for the toolkit's ColorPicker
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ColorPicker {
}
