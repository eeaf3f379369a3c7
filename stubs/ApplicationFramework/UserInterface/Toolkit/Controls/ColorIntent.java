// Stand-in for the toolkit's ColorIntent: a request to choose a colour, as 0xRRGGBB
package ApplicationFramework.UserInterface.Toolkit.Controls;

public record ColorIntent(Object source, int color) {
}
