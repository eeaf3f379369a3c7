// Stand-in for the toolkit's Layouts: the layouts a panel can use
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum Layouts {
    FLOW
}
