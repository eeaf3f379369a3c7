// Stand-in for the toolkit's FocusMove: where a focus step goes, or nowhere
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** {@code target} is the control that takes the focus, null when the step goes nowhere. */
public record FocusMove(Control target) {
    private static final FocusMove NONE = new FocusMove(null);

    public static FocusMove none() {
        return NONE;
    }

    public static FocusMove to(Control target) {
        return new FocusMove(java.util.Objects.requireNonNull(target, "target"));
    }

    public boolean isHandled() {
        return target != null;
    }
}
