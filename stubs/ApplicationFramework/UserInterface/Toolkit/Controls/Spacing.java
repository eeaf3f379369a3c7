// Stand-in for the toolkit's Spacing
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class Spacing {
}
