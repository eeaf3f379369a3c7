// Stand-in for the toolkit's Inset
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class Inset {
}
