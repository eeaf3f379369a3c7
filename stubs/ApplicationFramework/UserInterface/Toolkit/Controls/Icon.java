// Stand-in for the toolkit's Icon
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class Icon {
}
