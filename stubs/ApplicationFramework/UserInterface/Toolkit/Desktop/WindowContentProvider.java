// Stand-in for the desktop toolkit's WindowContentProvider: builds the content of a window when the window opens
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public interface WindowContentProvider extends CommandHandler {
    WindowContent createContent();
}
