// Stand-in for the desktop toolkit's DesktopTransform: a display transform that the desktop applies to a window
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public interface DesktopTransform extends DisplayTransform {
}
