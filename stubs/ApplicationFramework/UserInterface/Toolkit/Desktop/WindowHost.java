// Stand-in for the desktop toolkit's WindowHost: a window that other windows and dialogs can be opened over
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public interface WindowHost extends HostWindow {
}
