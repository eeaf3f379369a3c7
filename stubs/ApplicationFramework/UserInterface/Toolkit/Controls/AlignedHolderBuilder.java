// Stand-in for the toolkit's AlignedHolderBuilder: sets a AlignedHolder's alignment, padding and size limits, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class AlignedHolderBuilder extends AlignmentBox.Options<AlignedHolderBuilder> {
    AlignedHolderBuilder(Object key, String name, Control child) {
        super(key, name, child);
    }

    public AlignedHolder build() {
        return new AlignedHolder(key, name, child, spec(), styleHint);
    }
}
