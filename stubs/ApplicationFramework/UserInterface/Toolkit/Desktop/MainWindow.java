// Stand-in for the desktop toolkit's MainWindow: the application's main window, which hosts its dialogs
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public interface MainWindow extends WindowHost {
}
