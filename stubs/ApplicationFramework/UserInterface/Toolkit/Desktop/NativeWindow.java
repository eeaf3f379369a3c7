// Stand-in for NativeWindow
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public class NativeWindow {
}
