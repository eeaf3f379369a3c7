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

    /** Moves the focus to the request's target control, if it is one; the run completes at once. */
    @Override
    default Execution submit(FocusRequest request) {
        if (request != null && request.target() instanceof Control control) {
            control.requestFocus();
        }
        Execution run = new Execution();
        run.complete();
        return run;
    }

    /** The window's context. */
    WindowContext context();

    /** Completes when the window has closed. */
    CompletionStage<Void> closed();
}
