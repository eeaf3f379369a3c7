// Stand-in for WindowKind
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public enum WindowKind {
    DIALOG,
    POPUP
}
