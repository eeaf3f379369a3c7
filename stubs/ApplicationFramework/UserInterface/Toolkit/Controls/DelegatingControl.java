// Stand-in for the toolkit's delegating control
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A control that hands measuring and arranging to its content. */
public abstract class DelegatingControl extends Widget {

    protected DelegatingControl(Object identity, String name, Control content) {
        super(identity, name);
        if (content != null) {
            addChild(content);
        }
    }

    /** The bounds the content is laid out in. */
    protected ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect innerBounds() {
        return contentBounds();
    }
}
