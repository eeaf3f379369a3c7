// Stand-in for the toolkit's PopupSpec
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class PopupSpec {
}
