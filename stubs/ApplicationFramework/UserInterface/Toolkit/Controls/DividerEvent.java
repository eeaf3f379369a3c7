// Stand-in for the toolkit's DividerEvent
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class DividerEvent {
}
