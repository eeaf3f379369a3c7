// Stand-in for CursorShape
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public enum CursorShape {
    DEFAULT,
    WAIT
}
