// Stand-in for the toolkit's VerticalPadding: the space above and below a padded control
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum VerticalPadding {
    STANDARD
}
