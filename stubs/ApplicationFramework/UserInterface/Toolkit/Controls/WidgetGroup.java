// Stand-in for the toolkit's WidgetGroup
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class WidgetGroup {
}
