// Stand-in for the desktop toolkit's WindowKey: the identity of one open window
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public record WindowKey(String value) {
}
