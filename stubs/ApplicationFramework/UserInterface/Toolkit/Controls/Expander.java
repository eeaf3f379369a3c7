// Stand-in for the toolkit's Expander: a box that stretches its one child over all the room it is given
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class Expander extends AlignmentBox {
    Expander(Object key, String name, Control child, AlignedBox.Spec spec, Object style) {
        super(key, name, child, spec, style);
    }

    public static ExpanderBuilder of(Control child) {
        return new ExpanderBuilder(null, "", child);
    }

}
