// Stand-in for the toolkit's InsetPane: a pane that keeps its one child a padding away from its edges
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class InsetPane extends AlignmentBox {
    InsetPane(Object key, String name, Control child, AlignedBox.Spec spec, Object style) {
        super(key, name, child, spec, style);
    }

    public InsetPane(Object key, String name, Control child) {
        this(key, name, child, AlignedBox.Spec.FILL, null);
    }

}
