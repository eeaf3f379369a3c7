// Stand-in for the toolkit's SizeConstraints: a dialog's smallest and largest size, with an optional second choice
package ApplicationFramework.UserInterface.Toolkit.Core;

public record SizeConstraints(int minWidth, int minHeight, int maxWidth, int maxHeight, SizeConstraints alternative) {
    public static SizeConstraints of(int minWidth, int minHeight, int maxWidth, int maxHeight) {
        return new SizeConstraints(minWidth, minHeight, maxWidth, maxHeight, null);
    }

    public SizeConstraints withAlternative(SizeConstraints other) {
        return new SizeConstraints(minWidth, minHeight, maxWidth, maxHeight, other);
    }
}
