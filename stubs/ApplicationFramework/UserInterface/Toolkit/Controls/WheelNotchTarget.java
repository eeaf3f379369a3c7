// Stand-in for the toolkit's wheel notch target marker (a control that takes wheel notches)
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A control that takes mouse-wheel notches; the host hands it each notch, +1 or -1. */
public interface WheelNotchTarget {
    /** Applies one notch, +1 or -1. */
    ApplicationFramework.UserInterface.Toolkit.Core.ActionResult applyWheelNotch(int direction);
}
