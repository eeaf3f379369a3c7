// Stand-in for the toolkit's ColorIntent
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ColorIntent {
}
