// Stand-in for the toolkit's ControlRole: the role of a control in its window
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum ControlRole {
    DEFAULT, STANDARD
}
