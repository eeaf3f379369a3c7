// Stand-in for the desktop toolkit's DesktopActionResult: whether the desktop could carry out an action (open, browse)
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public record DesktopActionResult(boolean isSupported) {
}
