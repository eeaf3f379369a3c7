// Stand-in for the toolkit's TextWrapping: whether a text breaks into lines
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum TextWrapping {
    WRAP
}
