// Stand-in for AppWindow
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public class AppWindow<T> {
}
