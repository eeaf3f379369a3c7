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

    // ---- hooks a container overrides

    /** The control to repaint when {@code descendant} changed: by default the descendant alone. */
    protected Control dirtyRootFor(Control descendant) {
        return java.util.Objects.requireNonNull(descendant, "descendant");
    }

    /** How the container answers the pointer: by default it takes no pointer input of its own. */
    public InteractionMode getInteractionMode() {
        return InteractionMode.NONE;
    }

    /** The pointer activated the container (pressed and released on it): by default nothing is done. */
    protected ApplicationFramework.UserInterface.Toolkit.Core.EventResult onPointerActivated(int x, int y) {
        return ApplicationFramework.UserInterface.Toolkit.Core.EventResult.IGNORED;
    }

    /** A pointer activation goes to {@link #onPointerActivated} when the container is clickable. */
    @Override
    protected Object onPointerActivate(int x, int y) {
        return getInteractionMode() == InteractionMode.CLICKABLE ? onPointerActivated(x, y)
                : ApplicationFramework.UserInterface.Toolkit.Core.EventResult.IGNORED;
    }

    /** A semantic command: handled when the control's own command hook handled it. */
    @Override
    protected ApplicationFramework.UserInterface.Toolkit.Core.EventResult onCommand(
            ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticCommand command) {
        return handled(super.onCommand(command)) ? ApplicationFramework.UserInterface.Toolkit.Core.EventResult.HANDLED
                : ApplicationFramework.UserInterface.Toolkit.Core.EventResult.IGNORED;
    }

    /** The semantic actions the container offers: by default none. */
    protected java.util.Set<ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticAction> getSupportedActions() {
        return java.util.Set.of();
    }

    /** The bounds children are laid out in. */
    public ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect layoutBounds() {
        return contentBounds();
    }
}
