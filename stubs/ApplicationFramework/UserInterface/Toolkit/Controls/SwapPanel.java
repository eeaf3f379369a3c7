// Stand-in for the toolkit's SwapPanel: a panel that shows one control, which its owner can swap
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class SwapPanel extends SingleContentWidget {
    SwapPanel(Object key, Control content) {
        super(key);
        if (content != null) {
            show(content);
        }
    }

    public static SwapPanelBuilder builder() {
        return new SwapPanelBuilder();
    }

    /** Shows {@code content} in place of the current one when the batch commits. */
    public void setContent(Batch batch, Control content) {
        replace(batch, content);
    }
}
