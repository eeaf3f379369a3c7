// Stand-in for the toolkit's PreferredSize: the width and height a window or dialog asks for (0 = follow the content)
package ApplicationFramework.UserInterface.Toolkit.Core;

public record PreferredSize(int width, int height) {
    public static PreferredSize of(int width, int height) {
        return new PreferredSize(width, height);
    }
}
