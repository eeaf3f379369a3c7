// Stand-in for the toolkit's VerticalGroup
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class VerticalGroup {
}
