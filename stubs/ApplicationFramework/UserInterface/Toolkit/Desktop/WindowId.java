// Stand-in for the desktop toolkit's WindowId: the id of a kind of window, to open or find it by
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public record WindowId(String value) {
}
