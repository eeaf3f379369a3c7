// Stand-in for the desktop toolkit's DesktopIntegration: how the program meets the desktop (automation of its windows)
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public interface DesktopIntegration extends DesktopPane {
}
