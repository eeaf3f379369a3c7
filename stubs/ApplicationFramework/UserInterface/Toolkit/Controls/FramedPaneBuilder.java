// Stand-in for the toolkit's FramedPaneBuilder: sets a FramedPane's alignment, padding and size limits, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class FramedPaneBuilder extends AlignmentBox.Options<FramedPaneBuilder> {
    FramedPaneBuilder(Object key, String name, Control child) {
        super(key, name, child);
    }

    public FramedPane build() {
        return new FramedPane(key, name, child, spec(), styleHint);
    }
}
