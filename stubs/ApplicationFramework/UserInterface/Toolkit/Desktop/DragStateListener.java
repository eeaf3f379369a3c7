// Stand-in for the desktop toolkit's DragStateListener: hears when files are dragged over a window and leave it
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public interface DragStateListener {
    void dragStateChanged(DesktopWindow window, boolean active);
}
