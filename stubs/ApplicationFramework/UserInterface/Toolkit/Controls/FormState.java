// Stand-in for the toolkit's FormState: whether a form takes input
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum FormState {
    OPEN, CLOSED
}
