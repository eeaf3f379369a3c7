// Stand-in for the toolkit's StatusIcon: the icon a status label shows
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum StatusIcon {
    CHECK
}
