// Stand-in for the toolkit's AlignedBoxBuilder: sets a AlignedBox's alignment, padding and size limits, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class AlignedBoxBuilder extends AlignmentBox.Options<AlignedBoxBuilder> {
    AlignedBoxBuilder(Object key, String name, Control child) {
        super(key, name, child);
    }

    public AlignedBox build() {
        return new AlignedBox(key, name, child, spec(), styleHint);
    }
}
