// Stand-in for the toolkit's FormSpacing: the spacing between the rows of a form
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum FormSpacing {
    COMPACT
}
