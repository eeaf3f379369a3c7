// Stand-in for the toolkit's key capture target marker (a control that takes every key while focused)
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A control that takes every key press while it has the focus, shortcuts included. */
public interface KeyCaptureTarget {
    /** Takes a key pressed while the control has the focus; the default lets it go by. */
    default ApplicationFramework.UserInterface.Toolkit.Core.Outcome handleKey(KeyStroke stroke) {
        return ApplicationFramework.UserInterface.Toolkit.Core.Outcome.UNCHANGED;
    }
}
