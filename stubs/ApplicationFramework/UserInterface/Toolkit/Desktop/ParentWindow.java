// Stand-in for ParentWindow
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public class ParentWindow {
}
