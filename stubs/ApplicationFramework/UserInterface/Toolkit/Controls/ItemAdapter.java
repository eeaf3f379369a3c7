// Stand-in for the toolkit's item adapter
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

/** Adapts one control's items to what a list expects. It takes the control's identity and name, and paints through the renderer it is bound to. */
public abstract class ItemAdapter extends Widget {

    private final Control target;

    protected ItemAdapter(Control target) {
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
