// Stand-in for the toolkit's HeightBox: a box that gives its one child a height in lines of text, or at least a minimum height
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class HeightBox extends AlignmentBox {
    HeightBox(Object key, String name, Control child, AlignedBox.Spec spec, Object style) {
        super(key, name, child, spec, style);
    }

    /** A box {@code height} pixels high around its child. */
    public HeightBox(Object key, String name, Control child, int height) {
        this(key, name, child, new AlignedBox.Spec(null, null, 0, 0, Math.max(0, height), Integer.MAX_VALUE,
                Math.max(0, height), 0), null);
    }

    public static HeightBoxBuilder builder(Object key, String name, Control child) {
        return new HeightBoxBuilder(key, name, child);
    }

}
