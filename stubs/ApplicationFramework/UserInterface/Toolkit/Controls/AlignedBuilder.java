// Stand-in for the toolkit's AlignedBuilder: sets a Aligned's alignment, padding and size limits, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class AlignedBuilder extends AlignmentBox.Options<AlignedBuilder> {
    AlignedBuilder(Object key, String name, Control child) {
        super(key, name, child);
    }

    public Aligned build() {
        return new Aligned(key, name, child, spec(), styleHint);
    }
}
