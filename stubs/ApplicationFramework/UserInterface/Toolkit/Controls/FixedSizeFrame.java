// Stand-in for the toolkit's FixedSizeFrame: a frame of a fixed size around its one child
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class FixedSizeFrame extends AlignmentBox {
    FixedSizeFrame(Object key, String name, Control child, AlignedBox.Spec spec, Object style) {
        super(key, name, child, spec, style);
    }

    public static FixedSizeFrameBuilder builder(Control child) {
        return new FixedSizeFrameBuilder(null, "", child);
    }

}
