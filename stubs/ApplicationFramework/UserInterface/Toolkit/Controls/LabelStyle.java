// Stand-in for the toolkit's LabelStyle: the look of a label: a message or a status line
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum LabelStyle {
    MESSAGE, STATUS
}
