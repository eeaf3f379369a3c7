// Stand-in for the desktop toolkit's MessageIcon: the icon a message box shows
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public enum MessageIcon {
    ERROR,
    INFORMATION,
    WARNING
}
