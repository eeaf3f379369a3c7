// Stand-in for the desktop toolkit's FileOpenListener: takes files dropped on a window or given to it to open
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public interface FileOpenListener extends DocumentHandler {
    void filesDropped(DesktopWindow window, FileDrop drop);

    void fileOpenRequested(DesktopWindow window, FileIntent intent);
}
