// Stand-in for the toolkit's EventDispatcher: passes the result of a control's input handling through the control's event dispatch
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.EventResult;

import java.util.Objects;

/**
 * The event dispatch of one control: a result that took the input (handled, repaint or changed)
 * makes the control the target of the input that follows (it asks for the focus) and repaints
 * it; an ignored one lets the input go on. The result is handed back as given.
 */
public final class EventDispatcher {
    private final Control control;

    EventDispatcher(Control control) {
        this.control = Objects.requireNonNull(control, "control");
    }

    public EventResult dispatch(EventResult result) {
        Objects.requireNonNull(result, "result");
        if (result != EventResult.IGNORED) {
            control.requestFocus();
            control.invalidate();
        }
        return result;
    }
}
