// Stand-in for DesktopWindowBuilder
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public class DesktopWindowBuilder {
}
