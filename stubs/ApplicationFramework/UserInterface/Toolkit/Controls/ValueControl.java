// Stand-in for the toolkit's ValueControl
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ValueControl {
}
