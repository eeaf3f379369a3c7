// Stand-in for the toolkit's TabStyle: how a tab strip draws its tabs
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum TabStyle {
    COMPACT
}
