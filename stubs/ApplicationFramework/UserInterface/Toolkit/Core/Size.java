// Stand-in for the toolkit's Size: the width and height a window or dialog asks for (0 = follow the content)
package ApplicationFramework.UserInterface.Toolkit.Core;

public record Size(int width, int height) {
    public static Size of(int width, int height) {
        return new Size(width, height);
    }
}
