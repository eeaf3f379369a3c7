// Stand-in for DesktopContext
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public interface DesktopContext {
}
