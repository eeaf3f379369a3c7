// Stand-in for the toolkit's FixedHeightBox: a box of a fixed height around its one child
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class FixedHeightBox extends AlignmentBox {
    FixedHeightBox(Object key, String name, Control child, AlignedBox.Spec spec, Object style) {
        super(key, name, child, spec, style);
    }

    public static FixedHeightBoxBuilder builder(Object key, String name, Control child) {
        return new FixedHeightBoxBuilder(key, name, child);
    }

}
