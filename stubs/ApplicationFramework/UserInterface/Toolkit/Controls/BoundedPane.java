// Stand-in for the toolkit's BoundedPane: a pane that keeps its one child within a maximum height
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class BoundedPane extends AlignmentBox {
    BoundedPane(Object key, String name, Control child, AlignedBox.Spec spec, Object style) {
        super(key, name, child, spec, style);
    }

    public static BoundedPaneBuilder wrap(Control child) {
        return new BoundedPaneBuilder(null, "", child);
    }

}
