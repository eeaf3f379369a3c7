package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.SelectionMode;
import ApplicationFramework.UserInterface.Toolkit.Controls.UiContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ActivationHandler;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.RowSource;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.SelectionHandler;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ViewportHandler;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualView;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualViewBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.WidthHandler;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.Objects;

///
/// Virtual view listing archived games.
///
final class ArchivePanel
{
    /// Row height requested from the view builder.
    private static final int ROW_SIZE = 12;

    /// The virtual view that displays the data.
    private final VirtualView view;
    /// Localized static labels.
    private final BoardGameLocalization localization;

    /// Revision of the current row source.
    private long revision;
    /// Games shown, or `null` for none.
    private TabKinds games;
    /// Flag passed to the empty row source.
    private boolean archived;
    /// Player identity cache.
    private IdentityCache identities;
    /// Current shown state.
    private InputEvent shown = InputEvent.NONE;
    /// Hover contents of the rows.
    private ArchiveCells hoverRows = ArchiveCells.getEmpty();

    ///
    /// Creates the archive view.
    ///
    /// @param semantics semantic node of the view.
    /// @param label accessible name of the view.
    /// @param games games to show, or `null` for none.
    /// @param localization localized static labels.
    /// @param archived flag passed to the empty row source.
    /// @param rowSourceRevision smallest valid source revision.
    /// @param identities player identity cache.
    /// @param selectionHandler selection handler, not `null`.
    /// @param activationHandler activation handler, not `null`.
    /// @param widthHandler width handler, not `null`.
    /// @param viewportHandler viewport handler, not `null`.
    ///
    ArchivePanel( SemanticId semantics, String label,
                  TabKinds games,
                  BoardGameLocalization localization,
                  boolean archived, long rowSourceRevision,
                  IdentityCache identities,
                  SelectionHandler selectionHandler,
                  ActivationHandler activationHandler,
                  WidthHandler widthHandler,
                  ViewportHandler viewportHandler )
    {
        this.localization = Objects.requireNonNull(
            localization, "localization" );
        this.games = games;
        this.archived = archived;
        this.identities = Objects.requireNonNull(
            identities, "identities" );
        // revision is still 0 here, so the first source gets max(rowSourceRevision, 1). Hover rows
        // are empty for this first source.
        final RowSource source = createRows(
            rowSourceRevision );
        // The stored revision is read back from the source, so the next createRows counts from it.
        revision = source.getRevision();
        final VirtualViewBuilder builder = VirtualView.builder( semantics, label,
            source );
        builder.rowHeight( ROW_SIZE );
        builder.hideHeader();
        builder.fullRowSelection();
        builder.sortable( false );
        builder.selectionMode( SelectionMode.SINGLE );
        builder.selectionHandler( Objects.requireNonNull(
            selectionHandler, "selectionHandler" ) );
        builder.activationHandler( Objects.requireNonNull(
            activationHandler, "activationHandler" ) );
        // No columns are frozen, so all seven card columns scroll together.
        builder.frozenColumns( 0 );
        builder.widthHandler( Objects.requireNonNull(
            widthHandler, "widthHandler" ) );
        builder.viewportHandler( Objects.requireNonNull(
            viewportHandler, "viewportHandler" ) );
        view = builder.build();
    }

    ///
    /// Returns the archive's virtual view.
    ///
    /// @return the view.
    ///
    VirtualView getView()
    {
        return view;
    }

    ///
    /// Replaces games, flag and identities and rebuilds the row source.
    ///
    /// @param ui toolkit boundary.
    /// @param games games to show.
    /// @param archived flag passed to the empty row source.
    /// @param nextIdentities player identity cache.
    /// @param rowSourceRevision smallest valid source revision.
    ///
    void update( UiContext ui, TabKinds games,
        boolean archived, IdentityCache nextIdentities,
        long rowSourceRevision )
    {
        // All fields are set before computeHoverRows reads them, and hoverRows is computed before
        // createRows passes it to the games source.
        this.games = games;
        this.archived = archived;
        identities = Objects.requireNonNull(
            nextIdentities, "nextIdentities" );
        hoverRows = computeHoverRows();
        // Unlike refresh, this always rebuilds, even when the hover set is unchanged.
        rebuildView( ui, rowSourceRevision );
    }

    ///
    /// Replaces only the identities.
    ///
    /// @param ui toolkit boundary.
    /// @param nextIdentities player identity cache.
    /// @param rowSourceRevision smallest valid source revision.
    ///
    void updateIdentities( UiContext ui,
        IdentityCache nextIdentities,
        long rowSourceRevision )
    {
        identities = Objects.requireNonNull(
            nextIdentities, "nextIdentities" );
        // The games source takes no identities. New identities therefore reach the view only by
        // changing the hover rows, and an unchanged hover set keeps the current source.
        refresh( ui, rowSourceRevision );
    }

    ///
    /// Stores the shown state and refreshes the view.
    ///
    /// @param ui toolkit boundary.
    /// @param shown new shown state.
    /// @param rowSourceRevision smallest valid source revision.
    /// @return `true` when the row source was rebuilt.
    ///
    boolean updateShown( UiContext ui, InputEvent shown,
        long rowSourceRevision )
    {
        this.shown = Objects.requireNonNull( shown, "shown" );
        return refresh( ui, rowSourceRevision );
    }

    ///
    /// Applies measured column widths to the view.
    ///
    /// @param ui toolkit boundary.
    /// @param layout measured layout.
    ///
    void refreshCells( UiContext ui, LayoutData layout )
    {
        // Widths are applied only when bit 8 of the change mask is set.
        if( ( layout.changes() & 8 ) == 0 )
            return;
        for( int column = 0; column < 7; column++ )
        {
            // These keys match GameCardSource.getRowTop: column 0 gives 10 and column 6 gives 70.
            // The seven columns match its column count.
            final long rowKey = ( column + 1L ) * 10L;
            final int rowSize = layout.columnWidth( column );
            view.setColumnWidth( ui, rowKey, rowSize );
        }
    }

    ///
    /// Rebuilds the view when the hover rows change.
    ///
    /// @param ui toolkit boundary.
    /// @param minimumRevision smallest valid source revision.
    /// @return `true` when the row source was rebuilt.
    ///
    private boolean refresh( UiContext ui, long minimumRevision )
    {
        // With no games there is nothing to hover, but shown and identities are already stored for
        // a later update.
        if( games == null )
            return false;
        final ArchiveCells nextHoverRows = computeHoverRows();
        if( hoverRows.sameAs( nextHoverRows ) )
            return false;
        hoverRows = nextHoverRows;
        rebuildView( ui, minimumRevision );
        return true;
    }

    ///
    /// Computes the hover rows from the current games state.
    ///
    /// @return hover rows, empty when no games are set.
    ///
    private ArchiveCells computeHoverRows()
    {
        if( games == null )
            return ArchiveCells.getEmpty();
        return ArchiveCells.create( games.getDataSource(), shown, identities, localization,
            hoverRows );
    }

    ///
    /// Applies a new row source to the view.
    ///
    /// @param ui toolkit boundary.
    /// @param minimumRevision smallest valid source revision.
    ///
    private void rebuildView( UiContext ui, long minimumRevision )
    {
        final RowSource source = createRows( minimumRevision );
        view.setSource( ui, source );
        // The revision advances only after the view has accepted the new source.
        revision = source.getRevision();
    }

    ///
    /// Creates a row source with a revision above the current one.
    ///
    /// @param minimumRevision smallest acceptable revision.
    /// @return new row source.
    ///
    private RowSource createRows( long minimumRevision )
    {
        // At Long.MAX_VALUE the next step would overflow, so creation stops with an exception.
        if( revision == Long.MAX_VALUE )
            throw new IllegalStateException(
                "archive games source revisions are exhausted" );
        // Each new source's revision is strictly above the previous one. With revision 7, a
        // minimum of 3 gives 8 and a minimum of 20 gives 20.
        final long nextRevision = Math.max( minimumRevision, revision + 1L );
        // With no games, an empty source carries the archived flag and the localized labels.
        if( games == null )
            return new EmptyArchiveSource(
                nextRevision, localization, archived );
        final RowSource dataSource = games.getDataSource();
        return new ArchiveGamesView( dataSource, nextRevision, hoverRows );
    }
}
