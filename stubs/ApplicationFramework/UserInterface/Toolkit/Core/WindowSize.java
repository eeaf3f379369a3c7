// Stand-in for the toolkit's WindowSize: the width and height a window or dialog asks for (0 = follow the content)
package ApplicationFramework.UserInterface.Toolkit.Core;

public record WindowSize(int width, int height) {
    public static WindowSize of(int width, int height) {
        return new WindowSize(width, height);
    }
}
