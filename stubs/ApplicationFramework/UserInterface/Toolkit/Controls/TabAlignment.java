// Stand-in for the toolkit's TabAlignment: where a tab strip puts its tabs
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum TabAlignment {
    START
}
