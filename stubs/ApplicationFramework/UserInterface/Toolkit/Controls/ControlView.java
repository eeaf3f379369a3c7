// Stand-in for the toolkit's control view (what a control's painter reads)
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

/** The view of one control that its painter or skin reads. It takes the control's identity and name, and paints through the renderer it is bound to. */
public abstract class ControlView extends Widget {

    private final Control target;

    protected ControlView(Control target) {
        super(Objects.requireNonNull(target, "target").id(), target.tkName());
        this.target = target;
    }

    /** The control this stands for. */
    protected Control target() {
        return target;
    }

    /** Where the control is: a view is painted in its control's bounds. */
    @Override
    public ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect bounds() {
        return target.bounds();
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
