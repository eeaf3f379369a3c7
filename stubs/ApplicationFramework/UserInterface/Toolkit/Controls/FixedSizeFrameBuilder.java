// Stand-in for the toolkit's FixedSizeFrameBuilder: sets a FixedSizeFrame's alignment, padding and size limits, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class FixedSizeFrameBuilder extends AlignmentBox.Options<FixedSizeFrameBuilder> {
    FixedSizeFrameBuilder(Object key, String name, Control child) {
        super(key, name, child);
    }

    public FixedSizeFrame build() {
        return new FixedSizeFrame(key, name, child, spec(), styleHint);
    }
}
