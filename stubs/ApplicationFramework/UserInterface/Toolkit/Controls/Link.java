// Stand-in for the toolkit's Link
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum Link {
}
