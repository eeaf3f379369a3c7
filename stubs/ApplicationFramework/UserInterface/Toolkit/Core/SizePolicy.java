// Stand-in for the toolkit's SizePolicy: a dialog's smallest and preferred size, with an optional second choice
package ApplicationFramework.UserInterface.Toolkit.Core;

public record SizePolicy(int minWidth, int minHeight, int width, int height, SizePolicy alternative) {
    public static SizePolicy preferred(int width, int height) {
        return new SizePolicy(0, 0, width, height, null);
    }

    public static SizePolicy range(int minWidth, int minHeight, int width, int height) {
        return new SizePolicy(minWidth, minHeight, width, height, null);
    }

    public SizePolicy withAlternative(SizePolicy other) {
        return new SizePolicy(minWidth, minHeight, width, height, other);
    }
}
