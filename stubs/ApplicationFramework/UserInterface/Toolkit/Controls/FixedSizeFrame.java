// Stand-in for the toolkit's FixedSizeFrame: a frame of a fixed size around its one child, kept at that width-to-height ratio
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** Its aspect is the width and height the builder set (1:1 when none was set). */
public class FixedSizeFrame extends AspectWidget {
    private final Control child;

    FixedSizeFrame(Object key, String name, Control child, AlignedBox.Spec spec, Object style) {
        super(key, name, child, Math.max(1, spec.minWidth()), Math.max(1, spec.minHeight()));
        this.child = child;
    }

    public static FixedSizeFrameBuilder builder(Control child) {
        return new FixedSizeFrameBuilder(null, "", child);
    }

    public Control getContent() {
        return child;
    }
}
