// Stand-in for the toolkit's PaneStyle: the frame a pane draws around its content
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum PaneStyle {
    PLAIN
}
