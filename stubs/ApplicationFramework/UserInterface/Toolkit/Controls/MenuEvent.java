// Stand-in for the toolkit's MenuEvent: a tap at a point of a menu
package ApplicationFramework.UserInterface.Toolkit.Controls;

public record MenuEvent(int x, int y) {
}
