// Stand-in for the toolkit's container control (a control holding child controls)
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

/** A control holding child controls. */
public abstract class ContainerControl extends Widget {

    /** The focus, layout or content mode it was built with. */
    private Object mode;

    protected ContainerControl(Object identity, List<? extends Control> children) {
        super(identity, null);
        setChildren(children);
    }

    protected ContainerControl(Object identity, String name, List<? extends Control> children) {
        super(identity, name);
        setChildren(children);
    }

    protected ContainerControl(Object identity, String name, Control content) {
        super(identity, name);
        if (content != null) {
            addChild(content);
        }
    }

    /** A control over children, with its semantic role, its focus or layout mode and its renderer. */
    protected ContainerControl(Object identity, String name, List<? extends Control> children, Object role, Object mode, Object renderer) {
        super(identity, name, role, renderer);
        this.mode = mode;
        setChildren(children);
    }

    /** A control over one child, with its semantic role, its focus or layout mode and its renderer. */
    protected ContainerControl(Object identity, String name, Control content, Object role, Object mode, Object renderer) {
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

    /** The children, as widgets. */
    @SuppressWarnings("unchecked")
    protected List<Widget> children() {
        return (List<Widget>) (List<?>) getChildren();
    }

    /** The bounds children are laid out in. */
    public ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect layoutBounds() {
        return contentBounds();
    }
}
