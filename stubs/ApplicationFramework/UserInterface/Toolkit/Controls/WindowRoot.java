// Stand-in for the toolkit's WindowRoot: the root of a shown window: its context, and when it closes
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.concurrent.CompletionStage;

public interface WindowRoot extends PanelContent {
    /** The window's context. */
    WindowContext context();

    /** Completes when the window has closed. */
    CompletionStage<Void> closed();
}
