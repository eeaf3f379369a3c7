// Stand-in for the toolkit's hosted control
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A control hosted around one host control. */
public abstract class HostedControl extends Widget {

    protected HostedControl(Object identity, Control content) {
        super(identity, null);
        if (content != null) {
            addChild(content);
        }
    }

    /** Whether the hosted row shows its content. */
    public boolean isExpanded() {
        return isVisible();
    }

    /** The area the hosted content is laid out in. */
    protected ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect getContentArea() {
        return contentBounds();
    }
}
