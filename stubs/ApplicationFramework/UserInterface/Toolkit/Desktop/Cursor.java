// Stand-in for the desktop toolkit's Cursor: the mouse pointer a window shows
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public enum Cursor {
    DEFAULT,
    WAIT
}
