// Stand-in for the toolkit's FixedHeightBoxBuilder: sets a FixedHeightBox's alignment, padding and size limits, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class FixedHeightBoxBuilder extends AlignmentBox.Options<FixedHeightBoxBuilder> {
    FixedHeightBoxBuilder(Object key, String name, Control child) {
        super(key, name, child);
    }

    public FixedHeightBox build() {
        return new FixedHeightBox(key, name, child, spec(), styleHint);
    }
}
