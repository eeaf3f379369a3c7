// Stand-in for the toolkit's valued control contract (a control showing a value: a text or a meter)
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A control that shows a value; the text controls (SimpleText) and meters (MeterControl) are. */
public abstract class Valued extends Widget {
    protected Valued() {
        super();
    }

    protected Valued(Object identity) {
        super(identity);
    }

    protected Valued(Object identity, String name) {
        super(identity, name);
    }

    protected Valued(Object identity, String name, Object kind) {
        super(identity, name, kind);
    }

    protected Valued(Object identity, String name, Object kind, Object style) {
        super(identity, name, kind, style);
    }

    /** Whether the control takes part in the current view: enabled and visible. */
    public boolean isActive() {
        return isEnabled() && isVisible();
    }
}
