// Stand-in for the toolkit's Padded
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class Padded {
}
