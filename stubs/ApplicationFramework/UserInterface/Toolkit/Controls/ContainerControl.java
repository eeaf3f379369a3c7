// Stand-in for the toolkit's container control (a control holding child controls)
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

/** A control holding child controls: a composite whose children are laid out in its layout bounds. */
public abstract class ContainerControl extends CompositeControl {

    /** The control's key (its text is the key's path). */
    protected ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey key() {
        return getKey();
    }

    protected ContainerControl(Object identity, List<? extends Control> children) {
        super(identity, children);
    }

    protected ContainerControl(Object identity, String name, List<? extends Control> children) {
        super(identity, name, children);
    }

    protected ContainerControl(Object identity, String name, Control content) {
        super(identity, name, content);
    }

    /** A control over children, with its semantic role, its focus or layout mode and its renderer. */
    protected ContainerControl(Object identity, String name, List<? extends Control> children, Object role, Object mode, Object renderer) {
        super(identity, name, children, role, mode, renderer);
    }

    /** A control over one child, with its semantic role, its focus or layout mode and its renderer. */
    protected ContainerControl(Object identity, String name, Control content, Object role, Object mode, Object renderer) {
        super(identity, name, content, role, mode, renderer);
    }

    /** The bounds children are laid out in. */
    public ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect layoutBounds() {
        return contentBounds();
    }
}
