// Stand-in for the toolkit's content control (a control around one content child)
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A control around one content child. */
public abstract class ContentControl extends Widget {

    /** The focus, layout or content mode it was built with. */
    private Object mode;

    protected ContentControl(Object identity, String name, Control content) {
        super(identity, name);
        if (content != null) {
            addChild(content);
        }
    }

    /** A control over one child, with its semantic role, its focus or layout mode and its renderer. */
    protected ContentControl(Object identity, String name, Control content, Object role, Object mode, Object renderer) {
        super(identity, name, role, renderer);
        this.mode = mode;
        if (content != null) {
            addChild(content);
        }
    }

    /** The focus, layout or content mode the control was built with. */
    public Object getMode() {
        return mode;
    }

    /** The bounds the content is laid out in. */
    protected ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect getLayoutBounds() {
        return contentBounds();
    }
}
