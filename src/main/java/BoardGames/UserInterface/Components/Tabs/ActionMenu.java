package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.Viewport;

import java.util.Objects;

/**
 * The actions on the selected game of the archive: load it onto the board, and, in the report
 * layout (the extended menu), open its event's report. Built for the single selected row.
 */
record ActionMenu(long row, long eventId, boolean extended, boolean inView, boolean known) {

    /** The standard menu: the selected game's actions. */
    static ActionMenu standard(ArchiveView archive, TabKinds kinds, Viewport viewport, IdentityCache identities) {
        return of(archive, kinds, viewport, identities, false);
    }

    /** The report layout's menu: the standard actions and the event's report. */
    static ActionMenu extended(ArchiveView archive, TabKinds kinds, Viewport viewport, IdentityCache identities) {
        return of(archive, kinds, viewport, identities, true);
    }

    private static ActionMenu of(ArchiveView archive, TabKinds kinds, Viewport viewport, IdentityCache identities,
            boolean extended) {
        Objects.requireNonNull(archive, "archive");
        Objects.requireNonNull(kinds, "kinds");
        Objects.requireNonNull(viewport, "viewport");
        Objects.requireNonNull(identities, "identities");
        long row = archive.selectedTurn();
        boolean inView = row >= viewport.firstRow() && row < viewport.firstRow() + viewport.rowCount();
        // The players of the selected game are known when the identity cache holds either of them.
        AttachmentSummary game = kinds.getEntry(kinds.getDataSource().rowKey(row));
        boolean known = identities.getRecord(game.white()) != null || identities.getRecord(game.black()) != null;
        return new ActionMenu(row, archive.currentEntryId(), extended, inView, known);
    }
}
