// Stand-in for the toolkit's FormUpdates
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class FormUpdates {
}
