// Stand-in for the toolkit's Heading
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class Heading {
}
