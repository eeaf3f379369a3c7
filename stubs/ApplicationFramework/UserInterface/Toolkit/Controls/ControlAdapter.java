// Stand-in for the toolkit's control adapter
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

/** Adapts one control to what a skin or list expects. It takes the control's identity and name, and paints through the renderer it is bound to. */
public abstract class ControlAdapter extends Widget {

    private final Control target;

    protected ControlAdapter(Control target) {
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
