// Stand-in for the toolkit's HeightBoxBuilder: sets a HeightBox's alignment, padding and size limits, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class HeightBoxBuilder extends AlignmentBox.Options<HeightBoxBuilder> {
    HeightBoxBuilder(Object key, String name, Control child) {
        super(key, name, child);
    }

    public HeightBox build() {
        return new HeightBox(key, name, child, spec(), styleHint);
    }
}
