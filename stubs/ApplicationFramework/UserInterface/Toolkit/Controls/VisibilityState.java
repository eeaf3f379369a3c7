// Stand-in for the toolkit's VisibilityState: whether a control is drawn, and whether it keeps its space
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum VisibilityState {
    VISIBLE,
    HIDDEN,
    COLLAPSED
}
