// Stand-in for the toolkit's interactive control
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A control that takes pointer and key input. */
public abstract class InteractiveControl extends Widget {

    protected InteractiveControl(Object identity, String name, Object kind, Object style) {
        super(identity, name, kind, style);
    }

    protected InputResult onPointerActivate(InputContext context, InputEvent source) {
        return null;
    }

    protected InputResult onPointerRelease(InputContext context, InputEvent source) {
        return null;
    }

    protected InputResult onInput(InputEvent input) {
        return null;
    }

    /** The control's interaction state. */
    public InteractionState getState() {
        return isEnabled() ? InteractionState.ENABLED : InteractionState.DISABLED;
    }

    /** Handles an input event: an activating event runs the control's activation. */
    protected InputResult handleInput(InputEvent input) {
        return onPointerActivate(null, input);
    }

    /** Puts the control's interaction back at its start: no hover, no press. */
    protected void resetClock() {
        resetInteraction();
        invalidate();
    }

    /** The time a clock started now starts at: the animation clock's current time. */
    public long computeStart() {
        return currentTime();
    }

    /** Starts the control's clock: its host ticks it on each frame. */
    public void startClock() {
        startAnimation();
    }
}
