package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ValueSupplier;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.Viewport;

/** Supplies the current tab view state, or null while none is available. */
final class ViewStateSupplier implements ValueSupplier<TabViewState> {

    /** Controller whose state is read. */
    final TabController tabs;

    /** Creates a supplier for one tab controller. */
    ViewStateSupplier(TabController controller) {
        this.tabs = controller;
    }

    /** Returns the current view state for the presentation panel. */
    public TabViewState snapshot() {

        ArchiveView archiveSnapshot = tabs.archive;

        TabKinds tabModel = tabs.kinds;

        HistoricalArchivePresentation panel = tabs.presentation;

        // A state exists only while active, with a single selection and known tab kinds.
        if (tabs.suspended || archiveSnapshot.selectionCount() != 1 || tabModel == null) {

            // Callers must handle null here; the panel's viewport and the identity cache are not
            // read in this case.
            return null;
        }

        IdentityCache identityCache = tabs.identities;

        Viewport archiveViewport =
            panel.viewport();

        InputEvent input =
            InputEvent.from(archiveViewport);

        // Mode 3 selects the extended action menu; every other mode gets the standard one with the
        // same arguments.
        if (panel.mode() == 3) {

            ActionMenu actionMenu =
                ActionMenu.extended(archiveSnapshot, tabModel, archiveViewport, identityCache);

            return new TabViewState(panel, input, actionMenu);
        }

        ActionMenu actionMenu =
            ActionMenu.standard(archiveSnapshot, tabModel, archiveViewport, identityCache);

        return new TabViewState(panel, input, actionMenu);
    }

    @Override
    public TabViewState get() {
        // Each call builds a new snapshot; nothing is kept between calls.
        return snapshot();
    }
}
