// Stand-in for the toolkit's ToggleControl: the base of the controls that are switched on and off (toggles, toggle buttons, switches)
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A control with a checked state that the user switches; its skin draws it checked or not. */
public abstract class ToggleControl extends Widget {
    private boolean checked;

    protected ToggleControl(Object identity, String name, Object kind, boolean checked) {
        super(identity, name, kind);
        this.checked = checked;
    }

    /** Whether the control is switched on. */
    public boolean isChecked() {
        return checked;
    }

    @Override
    protected boolean isFocusable() {
        return true;
    }

    /** A click (on its release) or the keyboard switches an enabled control and tells its listeners. */
    @Override
    void tkActivate() {
        if (!isEnabled()) {
            return;
        }
        setCheckedState(!isChecked());
        toggled(new ToggleEvent(this, isChecked()));
    }

    /** Tells the control's listeners that the user switched it. */
    protected abstract void toggled(ToggleEvent event);

    /** Switches the control on or off now; it is painted again. */
    protected void setCheckedState(boolean value) {
        if (checked != value) {
            checked = value;
            invalidate();
        }
    }
}
