// Stand-in for the toolkit's TextTone: the emphasis a label gives its text
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum TextTone {
    NORMAL,
    MUTED,
    WARNING
}
