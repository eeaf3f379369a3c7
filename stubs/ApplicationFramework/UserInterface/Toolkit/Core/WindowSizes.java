// Stand-in for the toolkit's WindowSizes: a main window's smallest and starting size
package ApplicationFramework.UserInterface.Toolkit.Core;

public record WindowSizes(int minWidth, int minHeight, int width, int height) {
    public static WindowSizes of(int minWidth, int minHeight, int width, int height) {
        return new WindowSizes(minWidth, minHeight, width, height);
    }
}
