// Stand-in for the desktop toolkit's HostWindow: the window that hosts a view and the questions it asks
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public interface HostWindow extends Desktop {
}
