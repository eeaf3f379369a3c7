// Stand-in for the toolkit's TabPlacement: which side of its pages a tab strip sits on
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum TabPlacement {
    START
}
