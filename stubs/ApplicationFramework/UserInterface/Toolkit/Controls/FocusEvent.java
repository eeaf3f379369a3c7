// Stand-in for the toolkit's FocusEvent: a request to move the keyboard focus within a window
package ApplicationFramework.UserInterface.Toolkit.Controls;

public interface FocusEvent {
}
