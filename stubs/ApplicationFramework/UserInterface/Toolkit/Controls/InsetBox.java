// Stand-in for the toolkit's InsetBox: a box that keeps its one child a themed padding away from its edges
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class InsetBox extends AlignmentBox {
    InsetBox(Object key, String name, Control child, AlignedBox.Spec spec, Object style) {
        super(key, name, child, spec, style);
    }

    public static InsetBoxBuilder builder(Control child) {
        return new InsetBoxBuilder(null, "", child);
    }

}
