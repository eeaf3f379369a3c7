// Stand-in for the toolkit's WindowContent: what a window offers the content it shows: batches, focus, contexts
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.RenderContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.FocusRequest;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticRoot;

public interface WindowContent extends DialogContent {
    /** The host that shows the window's controls. */
    UiHost host();

    /** Where the content is in its life: shown, hidden, closed. */
    ContentLifecycle lifecycle();

    /** Opens batches of changes to the window's controls. */
    UpdateScope updateScope();

    UpdateSession updateSession();

    UpdateContext updateContext();

    RenderContext renderContext();

    /** The root of the window's semantic tree. */
    void setSemanticRoot(SemanticRoot root);

    /** Moves the keyboard focus to the control the request names. */
    void focus(FocusRequest request);

    default void requestFocus(FocusRequest request) {
        focus(request);
    }

    /** How the window looks: the theme its render context paints with. */
    default RenderContext.Environment appearance() {
        return renderContext().environment();
    }
}
