// Stand-in for the toolkit's Region
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class Region {
}
