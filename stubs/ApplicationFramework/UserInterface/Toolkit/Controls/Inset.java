// Stand-in for the toolkit's Inset: a box that keeps its one child a padding away from its edges
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class Inset extends AlignmentBox {
    /** The standard inset, in pixels. */
    public static final int STANDARD = 8;

    Inset(Object key, String name, Control child, AlignedBox.Spec spec, Object style) {
        super(key, name, child, spec, style);
    }

    public static InsetBuilder builder(Object key, String name, Control child) {
        return new InsetBuilder(key, name, child);
    }

}
