// Stand-in for the desktop toolkit's DialogSeverity: how serious a dialog's message is
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public enum DialogSeverity {
    INFORMATION,
    WARNING,
    ERROR
}
