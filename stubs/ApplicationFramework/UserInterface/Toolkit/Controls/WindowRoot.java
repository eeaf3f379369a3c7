// Stand-in for the toolkit's WindowRoot: the root of a shown window: its context, and when it closes
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.concurrent.CompletionStage;

public interface WindowRoot extends PanelContent, ControlWindow {
    /** The window's lifecycle, as a view focus requests go to. */
    @Override
    default ContentLifecycle state() {
        return getLifecycle();
    }

    /** No gesture blocks input unless the window says so. */
    @Override
    default GestureState inputState() {
        return GestureState.IDLE;
    }

    /**
     * Moves the focus to the request's target control (given as the control or as its semantic node),
     * or to the first control within it that takes the focus; the run completes at once.
     */
    @Override
    default Execution submit(FocusRequest request) {
        Object target = request == null ? null : request.target();
        if (target instanceof ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticNode node) {
            target = node.id();
        }
        if (target instanceof Control control) {
            Control within = firstFocusable(control);
            (within != null ? within : control).requestFocus();
        }
        Execution run = new Execution();
        run.complete();
        return run;
    }

    private static Control firstFocusable(Control control) {
        if (!control.isVisible()) {
            return null;
        }
        if (control.tkFocusable()) {
            return control;
        }
        for (Control child : control.getChildren()) {
            Control found = firstFocusable(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The window's context. */
    WindowContext context();

    /** Completes when the window has closed. */
    CompletionStage<Void> closed();
}
