// Stand-in for the toolkit's PointerEvent
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class PointerEvent {
}
