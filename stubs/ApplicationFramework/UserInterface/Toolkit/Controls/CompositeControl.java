// Stand-in for the toolkit's composite control (a control made of child controls)
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.HandleResult;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticCommand;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticRole;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import java.util.Set;
import java.util.List;

/** A control made of child controls. */
public abstract class CompositeControl extends Widget {

    /** The focus, layout or content mode it was built with. */
    private Object mode;

    protected CompositeControl(Object identity, List<? extends Control> children) {
        super(identity, null);
        setChildren(children);
    }

    protected CompositeControl(Object identity, String name, List<? extends Control> children) {
        super(identity, name);
        setChildren(children);
    }

    protected CompositeControl(Object identity, String name, Control content) {
        super(identity, name);
        if (content != null) {
            addChild(content);
        }
    }

    /** A control over children, with its semantic role, its focus or layout mode and its renderer. */
    protected CompositeControl(Object identity, String name, List<? extends Control> children, Object role, Object mode, Object renderer) {
        super(identity, name, role, renderer);
        this.mode = mode;
        setChildren(children);
    }

    /** A control over one child, with its semantic role, its focus or layout mode and its renderer. */
    protected CompositeControl(Object identity, String name, Control content, Object role, Object mode, Object renderer) {
        super(identity, name, role, renderer);
        this.mode = mode;
        if (content != null) {
            addChild(content);
        }
    }

    /**
     * A control in the flow mode places its children itself: it measures as large as the area they
     * take when it places them (a trial layout; the layout pass places them again).
     */
    @Override
    protected Object measureContent(MeasureContext context, Constraints constraints) {
        if (mode != Layouts.FLOW || getChildren().isEmpty()) {
            return super.measureContent(context, constraints);
        }
        layoutChildren(context.layoutContext());
        Rect origin = bounds();
        int right = 0;
        int bottom = 0;
        for (Control child : getChildren()) {
            Rect placed = child.bounds();
            right = Math.max(right, placed.x() + placed.width() - origin.x());
            bottom = Math.max(bottom, placed.y() + placed.height() - origin.y());
        }
        return constraints.constrain(right, bottom);
    }

    /** The focus, layout or content mode the control was built with. */
    public Object getMode() {
        return mode;
    }

    /** Handles a semantic command; the composite itself handles none. */
    @Override
    protected HandleResult handleCommand(SemanticCommand command) {
        return HandleResult.IGNORED;
    }

    public boolean isToggled() {
        return false;
    }

    public ToggleState getToggleState() {
        return isToggled() ? ToggleState.ON : ToggleState.OFF;
    }

    public InteractionState getState() {
        return isEnabled() ? InteractionState.ENABLED : InteractionState.DISABLED;
    }

    /** Wraps a child node as it is attached; the default keeps it as it is. */
    protected ControlNode wrapChild(ControlNode child) {
        return child;
    }

    /** Attaches a descendant control and returns it. */
    protected Control attachDescendant(Control descendant) {
        addChild(descendant);
        return descendant;
    }

    /** The pointer cursor over a point; the default leaves the cursor alone. */
    protected HandleResult getCursor(int localX, int localY) {
        return HandleResult.IGNORED;
    }

    protected FocusResult createForwardFocus(FocusRoot root, FocusRequest request) {
        return null;
    }

    protected FocusResult createBackwardFocus(FocusRoot root, FocusRequest request) {
        return null;
    }

    /** The semantic roles this composite reports. */
    protected Set<SemanticRole> getSemanticRoles() {
        return getKindValue() instanceof SemanticRole role ? Set.of(role) : Set.of();
    }

    /** Whether the composite takes part in the current view. */
    public boolean isActive() {
        return isEnabled() && isVisible();
    }

    /** The children, as widgets. */
    @SuppressWarnings("unchecked")
    protected List<Widget> children() {
        return (List<Widget>) (List<?>) getChildren();
    }

    /** The first child, the composite's content, or null. */
    public Control getContent() {
        return getChildren().isEmpty() ? null : getChildren().getFirst();
    }

    /** The area children are laid out in. */
    protected ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rectangle layoutArea() {
        return contentBounds();
    }

    /** Moves the pointer over a child, or off it when it is outside; CHANGED when its hover changed. */
    protected ApplicationFramework.UserInterface.Toolkit.Core.UpdateResult hoverChild(Control child, int x, int y, boolean inside) {
        boolean was = child.isHovered();
        child.tkHover(inside, x, y);
        return was != child.isHovered() ? ApplicationFramework.UserInterface.Toolkit.Core.UpdateResult.CHANGED
                : ApplicationFramework.UserInterface.Toolkit.Core.UpdateResult.UNCHANGED;
    }

    /** Moves the pointer off a child. */
    protected ApplicationFramework.UserInterface.Toolkit.Core.UpdateResult leaveChild(Control child) {
        return hoverChild(child, -1, -1, false);
    }

    /** The control focus moves to for a child: the child itself. */
    protected Control targetOf(Control child) {
        return child;
    }

    /** Whether the composite is drawn highlighted: the pointer is over it or it has the focus. */
    public boolean isHighlighted() {
        return isHovered() || isFocused();
    }
}
