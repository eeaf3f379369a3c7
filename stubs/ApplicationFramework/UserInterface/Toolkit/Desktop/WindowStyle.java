// Stand-in for WindowStyle
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public enum WindowStyle {
    DEFAULT
}
