// Stand-in for the toolkit's ChildSizing: how a panel sizes its one child
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum ChildSizing {
    FILL
}
