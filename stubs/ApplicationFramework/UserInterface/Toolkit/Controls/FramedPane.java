// Stand-in for the toolkit's FramedPane: a framed pane around its one child
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class FramedPane extends AlignmentBox {
    FramedPane(Object key, String name, Control child, AlignedBox.Spec spec, Object style) {
        super(key, name, child, spec, style);
    }

    public static FramedPaneBuilder builder(Control child) {
        return new FramedPaneBuilder(null, "", child);
    }

}
