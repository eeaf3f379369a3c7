// Stand-in for ControlFactory
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public class ControlFactory {
}
