// Stand-in for the toolkit's ValueBox
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ValueBox {
}
