// Stand-in for the toolkit's InputEvent
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class InputEvent {
}
