/*
 * Wraps one of three archive views (the games list, the game cards or the report), chosen once
 * from the layout and kept for the object's life. The constructor builds all three panels, but
 * only the one matching the mode is exposed as the active control and viewport. Most later calls
 * switch on the mode and forward to that one panel. The games, compact flag and identity cache are
 * held here and handed to the panel on each update. Data may be replaced only by data with the
 * same mode and archive name; anything else needs a new presentation.
 */
package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.RowHandler;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.RowScheme;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.RowSchemeSet;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.TextStyle;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualViewport;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.Objects;
import java.util.function.Consumer;

final class HistoricalArchivePresentation {
    /**
     * Never changes after construction, which is why applyLayout and replaceData reject input that
     * resolves to another mode.
     */
    private final int layoutMode;
    private final ArchivePanel archivePanel;
    private final GameCardPanel cardPanel;
    private final ReportPanel reportPanel;
    /**
     * Picked once in the constructor from the mode's panel; setActive toggles only this control.
     */
    private final Control activePresentation;
    private final BoardGameLocalization localization;
    /**
     * Kept alongside layoutMode as the identity that matchesData compares incoming data against.
     */
    private final String archiveName;
    /**
     * May be null: the constructor does not check it and clearGames sets it to null, while
     * setGames requires a value.
     */
    private TabKinds games;
    /**
     * Compared by reference in replaceData and updateIdentities to decide whether the panels must
     * refresh.
     */
    private IdentityCache identities;
    /**
     * The compact flag last passed to the panels; replaceData compares it with the incoming view's
     * flag.
     */
    private boolean compact;

    HistoricalArchivePresentation(PresentationData data, ControlSet controls, ReportSetup setup) {
        ArchiveView archiveView = data.getArchiveView();
        TabKinds games = data.getGames();
        BoardGameLocalization localization = data.getLocalization();
        LayoutData layout = data.getLayout();
        long renderEpoch = data.getRevision();
        RowSchemeSet rowSchemes = controls.getArchiveRows();
        RowHandler handler = controls.getArchiveHandler();
        RowSchemeSet cardRowSchemes = controls.getCardRows();
        RowHandler cardHandler = controls.getCardHandler();
        TextStyle textStyle = controls.getTextStyle();
        RowSchemeSet reportRowSchemes = controls.getReportRows();
        RowHandler reportHandler = controls.getReportHandler();
        RowScheme rowScheme = setup.getScheme();
        Consumer playerClickHandler = setup.getPlayerHandler();
        ArchiveView checkedArchiveView = Objects.requireNonNull(archiveView, "archiveView");
        BoardGameLocalization checkedLocalization = Objects.requireNonNull(localization, "localization");
        LayoutData checkedLayout = Objects.requireNonNull(layout, "layout");
        int layoutMode = HistoricalArchivePresentation.resolveLayoutMode(checkedLayout);
        this.layoutMode = layoutMode;
        this.localization = checkedLocalization;
        this.archiveName = checkedArchiveView.getArchiveName();
        this.games = games;
        this.identities = Objects.requireNonNull(data.getIdentities(), "identities");
        String gamesTitle = checkedLocalization.GAMES.text();
        boolean bl = checkedArchiveView.isCompact();
        this.compact = bl;
        SemanticId k = SemanticId.of("historicalArchive.compact.games");
        // All three panels are built whatever the mode, sharing the same games, localization,
        // compact flag, render epoch and identity cache.
        this.archivePanel = new ArchivePanel(k, gamesTitle, games, checkedLocalization, bl, renderEpoch, this.identities, rowSchemes, handler, rowScheme, textStyle);
        SemanticId k2 = SemanticId.of("historicalArchive.cards.content");
        SemanticId k3 = SemanticId.of("historicalArchive.cards.games");
        this.cardPanel = new GameCardPanel(k2, k3, games, checkedLocalization, this.compact, renderEpoch, this.identities, cardRowSchemes, cardHandler, textStyle);
        // May be null when no entry carries the view's current id; the report panel receives it as
        // is.
        ArchiveEntry currentEntry = HistoricalArchivePresentation.findCurrentEntry(checkedArchiveView);
        long reportCount = data.getReportCount();
        k = SemanticId.of("historicalArchive.report.content");
        ReportData reportData = checkedArchiveView.getReportData();
        ReportPanel reportPanel = new ReportPanel(k, reportData, currentEntry, reportCount, games, checkedLocalization, this.compact, renderEpoch, reportRowSchemes, reportHandler, rowScheme, textStyle, playerClickHandler, this.identities);
        this.reportPanel = reportPanel;
        // Any mode value other than 2 or 3 exposes the archive list, the same choice
        // getActiveViewport makes.
        this.activePresentation = layoutMode == 2 ? this.cardPanel.getSummary() : (layoutMode == 3 ? this.reportPanel.getReportView() : this.archivePanel.getView());
    }

    int getLayoutMode() {
        return this.layoutMode;
    }

    /** Any mode other than 2 (cards) or 3 (report), unexpected values included, shows the archive list. */
    private boolean showsArchiveList() {
        return this.layoutMode != 2 && this.layoutMode != 3;
    }

    Control getActivePresentation() {
        return this.activePresentation;
    }

    ReportPanel getReportPresentation() {
        return this.reportPanel;
    }

    void applyLayout(UpdateContext context, LayoutData layout) {
        LayoutData checkedLayout = Objects.requireNonNull(layout, "layout");
        // A layout resolving to a different mode cannot be applied in place.
        boolean changesMode = HistoricalArchivePresentation.resolveLayoutMode(checkedLayout) != this.layoutMode;
        if (changesMode) {
            throw new IllegalArgumentException("a Historical Archive layout change requires a replacement presentation");
        }
        // Only the archive list and the report refresh for a layout; in card mode an accepted
        // layout changes nothing.
        if (this.showsArchiveList()) {
            this.archivePanel.refreshCells(context, checkedLayout);
        } else if (this.layoutMode == 3) {
            this.reportPanel.updateGamesView(context, checkedLayout);
        }
    }

    void setActive(UpdateContext context, boolean active) {
        this.activePresentation.setActive(context, active);
    }

    void setReportActive(UpdateContext context, boolean summaryActive) {
        // Has no effect outside the report mode.
        if (this.layoutMode == 3) {
            this.reportPanel.setSummaryVisible(context, summaryActive);
        }
    }

    boolean matchesData(PresentationData data) {
        PresentationData checkedData = Objects.requireNonNull(data, "data");
        LayoutData layout = checkedData.getLayout();
        String archiveName = checkedData.getArchiveView().getArchiveName();
        // Both checks must pass, so a different archive shown in the same mode is still
        // incompatible.
        return HistoricalArchivePresentation.resolveLayoutMode(layout) == this.layoutMode && this.archiveName.equals(archiveName);
    }

    void replaceData(UpdateContext context, PresentationData data) {
        PresentationData checkedData = Objects.requireNonNull(data, "data");
        boolean matches = this.matchesData(checkedData);
        if (!matches) {
            throw new IllegalArgumentException("a Historical Archive presentation replacement is incompatible");
        }
        TabKinds nextGames = checkedData.getGames();
        ArchiveView archiveView = checkedData.getArchiveView();
        boolean nextCompact = archiveView.isCompact();
        boolean compactChanged = this.compact != nextCompact;
        // A new games reference counts as changed, and with no games before, a compact switch
        // counts too. For example, null games with compact going from false to true gives
        // gamesChanged true, which the report branch passes on.
        boolean gamesChanged = this.games != nextGames || this.games == null && compactChanged;
        long renderEpoch = checkedData.getRevision();
        IdentityCache nextIdentities = Objects.requireNonNull(checkedData.getIdentities(), "identities");
        boolean identityChanged = this.identities != nextIdentities;
        // Stored before dispatch so each branch hands the new cache to its panel.
        this.identities = nextIdentities;
        // The archive list updates fully on a games or compact change, otherwise only its
        // identities when the cache changed, otherwise not at all.
        if (this.showsArchiveList()) {
            if (gamesChanged || compactChanged) {
                this.archivePanel.update(context, nextGames, nextCompact, this.identities, renderEpoch);
            } else if (identityChanged) {
                this.archivePanel.updateIdentities(context, this.identities, renderEpoch);
            }
        } else if (this.layoutMode == 2) {
            // The card panel uses one update path for all three kinds of change and is left alone
            // when none occurred.
            if (gamesChanged || identityChanged || compactChanged) {
                this.cardPanel.update(context, nextGames, this.localization, nextCompact, renderEpoch, this.identities);
            }
        } else {
            // The report is rebuilt on every call, even when nothing changed, with the current
            // entry and report count read afresh.
            ArchiveEntry currentEntry = HistoricalArchivePresentation.findCurrentEntry(archiveView);
            ReportData reportData = archiveView.getReportData();
            long reportCount = checkedData.getReportCount();
            this.reportPanel.rebuildReport(context, reportData, currentEntry, reportCount, nextGames, this.localization, nextCompact, renderEpoch, gamesChanged, this.identities);
        }
        // Saved only after dispatch so the comparisons above see the previous values.
        this.games = nextGames;
        this.compact = nextCompact;
    }

    void updateIdentities(UpdateContext context, IdentityCache nextIdentities, long renderEpoch) {
        IdentityCache checkedIdentities = Objects.requireNonNull(nextIdentities, "nextIdentities");
        // The same cache reference means nothing to redraw, so no panel is touched.
        if (this.identities == checkedIdentities) {
            return;
        }
        this.identities = checkedIdentities;
        if (this.layoutMode == 2) {
            this.cardPanel.update(context, this.games, this.localization, this.compact, renderEpoch, this.identities);
        } else if (this.layoutMode == 3) {
            this.reportPanel.updateAll(context, this.identities, renderEpoch);
        } else {
            this.archivePanel.updateIdentities(context, this.identities, renderEpoch);
        }
    }

    /**
     * Returns whatever the active panel reports for the input; each mode routes to its own panel
     * method.
     */
    boolean handleInput(UpdateContext context, InputEvent input, long renderEpoch) {
        if (this.layoutMode == 2) {
            return this.cardPanel.setShown(context, input, renderEpoch);
        }
        if (this.layoutMode == 3) {
            return this.reportPanel.selectGame(context, input, renderEpoch);
        }
        return this.archivePanel.updateShown(context, input, renderEpoch);
    }

    void refreshReport(UpdateContext context, ArchiveView archiveView, long reportCount, long renderEpoch) {
        // Only the report mode has a report to rebuild; other modes ignore the call.
        if (this.layoutMode != 3) {
            return;
        }
        ArchiveView checkedArchiveView = Objects.requireNonNull(archiveView, "archiveView");
        ArchiveEntry currentEntry = HistoricalArchivePresentation.findCurrentEntry(checkedArchiveView);
        ReportData reportData = checkedArchiveView.getReportData();
        // Passes false as gamesChanged because the held games are reused and only the report data
        // is read anew.
        this.reportPanel.rebuildReport(context, reportData, currentEntry, reportCount, this.games, this.localization, this.compact, renderEpoch, false, this.identities);
    }

    void clearGames(UpdateContext context, long renderEpoch) {
        // Already empty, so no second null update is pushed to the panel.
        if (this.games == null) {
            return;
        }
        this.games = null;
        if (this.showsArchiveList()) {
            this.archivePanel.update(context, null, this.compact, this.identities, renderEpoch);
        } else if (this.layoutMode == 2) {
            this.cardPanel.update(context, null, this.localization, this.compact, renderEpoch, this.identities);
        } else {
            this.reportPanel.updateGamesWithHandler(context, this.compact, this.identities, renderEpoch);
        }
    }

    void setGames(UpdateContext context, TabKinds nextGames, long renderEpoch) {
        // Unlike clearGames, this updates the panel on every call, even when the same games are
        // set again.
        TabKinds checkedGames = Objects.requireNonNull(nextGames, "nextGames");
        this.games = checkedGames;
        if (this.showsArchiveList()) {
            this.archivePanel.update(context, checkedGames, this.compact, this.identities, renderEpoch);
        } else if (this.layoutMode == 2) {
            this.cardPanel.update(context, checkedGames, this.localization, this.compact, renderEpoch, this.identities);
        } else {
            this.reportPanel.updateGamesWithBudget(context, checkedGames, this.compact, this.identities, renderEpoch);
        }
    }

    void ensureVisible(UpdateContext context, long selectedIndex, long pageSize) {
        // A negative position ends the call without scrolling; otherwise the view scrolls to the
        // index with the given page size.
        long viewportRow = this.getActiveViewport().rowIndex().positionOf(selectedIndex);
        if (viewportRow < 0L) {
            return;
        }
        this.scrollTo(context, selectedIndex, pageSize);
    }

    void scrollTo(UpdateContext context, long targetIndex, long pageSize) {
        // Card mode snaps the page size, other modes clamp it. A request of 20 becomes 30 in card
        // mode but stays 20 elsewhere, and 25 becomes 40 in card mode and 10 elsewhere.
        this.getActiveViewport().scrollTo(context, targetIndex, this.layoutMode == 2 ? HistoricalArchivePresentation.snapToPageSize(pageSize) : HistoricalArchivePresentation.clampPageSize(pageSize));
    }

    /** The rows the active view shows now. */
    ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.Viewport viewport() {
        VirtualViewport shown = this.getActiveViewport();
        // Built from the active viewport's first visible row and visible row count at the time of
        // the call.
        return new ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.Viewport(shown.firstVisibleRow(), shown.visibleRowCount());
    }

    /** The layout mode: 1 the games table, 2 the cards, 3 the report. */
    int mode() {
        return this.layoutMode;
    }

    VirtualViewport getActiveViewport() {
        // Uses the same mode dispatch as the constructor's active control, so scrolling and row
        // lookups act on the panel that is shown.
        return this.layoutMode == 2 ? this.cardPanel.getView() : (this.layoutMode == 3 ? this.reportPanel.getGamesModel() : this.archivePanel.getView());
    }

    // Accepts multiples of ten from 10 to 70; anything else falls back to 10.
    private static long clampPageSize(long requested) {
        // For example 40 passes through, while 5, 75 and 35 each become 10.
        if (requested < 10L || requested > 70L || requested % 10L != 0L) {
            return 10L;
        }
        return requested;
    }

    // The card layout only pages by 30, 40 or 50.
    private static long snapToPageSize(long requested) {
        // For example 20 and 30 give 30, 40 and 50 give 50, and any other value, 10 or 60
        // included, gives 40.
        if (requested == 20L || requested == 30L) {
            return 30L;
        }
        if (requested == 40L || requested == 50L) {
            return 50L;
        }
        return 40L;
    }

    private static ArchiveEntry findCurrentEntry(ArchiveView data) {
        // A linear scan where the first entry with the current id wins; null comes back when no
        // entry has it.
        long id = data.getCurrentEntryId();
        for (ArchiveEntry entry : data.getEntries()) {
            if (entry.getId() != id) continue;
            return entry;
        }
        return null;
    }

    // Without flag bit 0 the layout always falls back to mode 1.
    private static int resolveLayoutMode(LayoutData layout) {
        if ((layout.getFlags() & 1) == 0) {
            return 1;
        }
        // With the bit set, the layout's mode is used unchecked, so values outside 1 to 3 reach
        // the dispatchers, which treat them like the archive list.
        return layout.getMode();
    }
}
