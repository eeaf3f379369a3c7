package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.IntentHandler;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ViewportIntent;

import java.util.Objects;

/** Activates the first panel when a viewport intent targets the single selected, known turn. */
final class TurnIntentHandler implements IntentHandler {

    /** Controller that owns the current tab state. */
    final TabController tabs;

    /**
     * Creates a handler for one tab controller.
     */
    TurnIntentHandler(TabController controller) {
        this.tabs = controller;
    }

    /**
     * Handles a turn-selection request from the viewport.
     */
    @Override
    public void handle(ViewportIntent intent) {

        // A null intent throws before any controller state is read.
        long requestedTurn =
            Objects.requireNonNull(intent, "intent").turn();

        ArchiveView archiveSnapshot = tabs.archive;

        if (tabs.suspended || !tabs.pendingLoad.isReady()
                || archiveSnapshot.selectionCount() != 1
                || archiveSnapshot.selectedTurn() != requestedTurn
                || tabs.viewport.turns().indexOf(requestedTurn) < 0) {

            // Intents for a turn other than the single selected one, or one absent from the
            // viewport, are ignored.
            return;
        }

        // Assumes panels holds at least one entry.
        tabs.panels[0].activate();
    }
}
