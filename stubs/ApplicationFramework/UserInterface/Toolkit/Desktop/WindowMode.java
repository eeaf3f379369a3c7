// Stand-in for WindowMode
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public enum WindowMode {
    DEFAULT,
    DIALOG,
    NORMAL,
    STANDALONE,
    STANDARD
}
