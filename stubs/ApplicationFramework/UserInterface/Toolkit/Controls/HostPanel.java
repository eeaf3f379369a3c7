// Stand-in for the toolkit's host panel
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A panel hosting one child. */
public abstract class HostPanel extends Widget {

    protected HostPanel(Object identity, Control content) {
        super(identity, null);
        if (content != null) {
            addChild(content);
        }
    }
}
