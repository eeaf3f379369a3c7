// Stand-in for the toolkit's InputRouter: passes the result of a control's input handling on through the toolkit's input routing
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.HandleResult;

import java.util.Objects;

/**
 * The input routing of one control. A result that says the input was taken (handled or changed)
 * makes the control the target of the input that follows (it asks for the focus) and repaints it;
 * an ignored one lets the input go on to the controls under it. The result is handed back as given.
 */
public final class InputRouter {
    private final Control control;

    InputRouter(Control control) {
        this.control = Objects.requireNonNull(control, "control");
    }

    public HandleResult route(HandleResult result) {
        Objects.requireNonNull(result, "result");
        if (result != HandleResult.IGNORED) {
            control.requestFocus();
            control.invalidate();
        }
        return result;
    }
}
