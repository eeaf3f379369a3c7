// Stand-in for the toolkit's Visibility: a control's visibility, set explicitly or inherited
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

/** {@code explicit} tells whether the control sets its visibility itself rather than following its parent. */
public class Visibility {
    public static final Visibility VISIBLE = new Visibility(true, VisibilityState.VISIBLE);
    public static final Visibility SHOWN = VISIBLE;
    public static final Visibility HIDDEN = new Visibility(true, VisibilityState.HIDDEN);
    public static final Visibility COLLAPSED = new Visibility(true, VisibilityState.COLLAPSED);

    private final boolean explicit;
    private final VisibilityState state;

    public Visibility(boolean explicit, VisibilityState state) {
        this.explicit = explicit;
        this.state = Objects.requireNonNull(state, "state");
    }

    public boolean explicit() {
        return explicit;
    }

    public VisibilityState state() {
        return state;
    }

    /** Whether the control is drawn. */
    public boolean isVisible() {
        return state == VisibilityState.VISIBLE;
    }

    public boolean isShown() {
        return isVisible();
    }

    public boolean get() {
        return isVisible();
    }

    /** Whether the control keeps its room in its parent's layout (it is not collapsed). */
    public boolean takesSpace() {
        return !isCollapsed();
    }

    /** Whether the control takes no room in its parent's layout. */
    public boolean isCollapsed() {
        return state == VisibilityState.COLLAPSED;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Visibility v && explicit == v.explicit && state == v.state;
    }

    @Override
    public int hashCode() {
        return Objects.hash(explicit, state);
    }

    @Override
    public String toString() {
        return (explicit ? "" : "inherited ") + state;
    }
}
