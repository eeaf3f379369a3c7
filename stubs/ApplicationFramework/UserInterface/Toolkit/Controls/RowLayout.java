// Stand-in for the toolkit's RowLayout: how a row spaces its children
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum RowLayout {
    STANDARD
}
