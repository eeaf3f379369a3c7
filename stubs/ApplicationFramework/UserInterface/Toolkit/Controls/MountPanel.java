// Stand-in for the toolkit's MountPanel: a panel that shows one control, which its owner can swap
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class MountPanel extends SingleContentWidget {
    MountPanel(Object key, Control content) {
        super(key);
        if (content != null) {
            show(content);
        }
    }

    public static MountPanelBuilder builder() {
        return new MountPanelBuilder();
    }

    /** Shows or hides the panel in this update pass. */
    public void setVisible(UpdateContext context, boolean visible) {
        setVisible(visible);
    }

    /** Shows {@code content} in this update pass. */
    public void setContent(UpdateContext context, Control content) {
        show(content);
    }
}
