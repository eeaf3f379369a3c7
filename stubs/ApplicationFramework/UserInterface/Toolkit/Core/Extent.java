// Stand-in for the toolkit's Extent: the width and height a dialog asks for
package ApplicationFramework.UserInterface.Toolkit.Core;

public record Extent(int width, int height) {
    public static Extent of(int width, int height) {
        return new Extent(width, height);
    }
}
