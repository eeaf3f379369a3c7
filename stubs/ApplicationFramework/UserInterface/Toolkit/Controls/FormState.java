// Stand-in for the toolkit's FormState: whether a form is open for input
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum FormState {
    OPEN
}
