// Stand-in for the toolkit's BoundedPaneBuilder: sets a BoundedPane's alignment, padding and size limits, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class BoundedPaneBuilder extends AlignmentBox.Options<BoundedPaneBuilder> {
    BoundedPaneBuilder(Object key, String name, Control child) {
        super(key, name, child);
    }

    public BoundedPane build() {
        return new BoundedPane(key, name, child, spec(), styleHint);
    }
}
