// Stand-in for the toolkit's DialogSize: the width and height a window or dialog asks for (0 = follow the content)
package ApplicationFramework.UserInterface.Toolkit.Core;

public record DialogSize(int width, int height) {
    public static DialogSize of(int width, int height) {
        return new DialogSize(width, height);
    }
}
