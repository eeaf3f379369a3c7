// Stand-in for the toolkit's control accessor (reads a control's state for its style)
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

/** Reads one control's state for its style. It takes the control's identity and name, and paints through the renderer it is bound to. */
public abstract class ControlAccessor extends Widget {

    private final Control target;

    protected ControlAccessor(Control target) {
        super(Objects.requireNonNull(target, "target").id(), target.tkName());
        this.target = target;
    }

    /** The control this stands for. */
    protected Control target() {
        return target;
    }

    @Override
    public boolean isEnabled() {
        return target.isEnabled();
    }

    @Override
    public boolean isVisible() {
        return target.isVisible();
    }
}
