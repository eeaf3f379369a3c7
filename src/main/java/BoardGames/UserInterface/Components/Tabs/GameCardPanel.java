package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.SelectionMode;
import ApplicationFramework.UserInterface.Toolkit.Controls.UiContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.ViewPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ActivationHandler;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.RowSource;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.SelectionHandler;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ViewportHandler;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualView;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualViewBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.Objects;

/**
 * Hosts the card view of an archive tab and swaps in a new GameCardSource whenever games, labels,
 * orientation, identities or hover rows change.
 */
final class GameCardPanel
{
    /// Row height requested from the view builder.
    private static final int ROW_HEIGHT = 10;
    /// Minimum row height of one card.
    private static final int ROW_SIZE = 44;

    private RowSource rowSource;
    private final VirtualView view;
    private final ViewPanel summary;
    private TabKinds games;
    private BoardGameLocalization localization;
    private boolean whiteSide;
    private IdentityCache identities;
    /**
     * Shown state and hover rows start empty, and the constructor does not compute hover rows.
     * Hover contents appear only after update, or after a setShown that changes them.
     */
    private InputEvent shown = InputEvent.NONE;
    private ArchiveCells hoverRows = ArchiveCells.getEmpty();

    GameCardPanel( SemanticId semantics, SemanticId parent, TabKinds games,
        BoardGameLocalization localization, boolean whiteSide,
        long rowSourceRevision, IdentityCache identities,
        SelectionHandler selectionHandler, ActivationHandler activationHandler )
    {
        // With a null viewport handler the builder is left without one.
        this( semantics, parent, games, localization, whiteSide,
            rowSourceRevision, identities, selectionHandler,
            activationHandler, null );
    }

    GameCardPanel( SemanticId semantics, SemanticId parent, TabKinds games,
        BoardGameLocalization localization, boolean whiteSide,
        long rowSourceRevision, IdentityCache identities,
        SelectionHandler selectionHandler, ActivationHandler activationHandler,
        ViewportHandler viewportHandler )
    {
        this.games = games;
        this.localization = Objects.requireNonNull( localization, "localization" );
        this.whiteSide = whiteSide;
        this.identities = Objects.requireNonNull( identities, "identities" );
        // The same localized text is the view's label and both texts of the summary panel.
        final String summaryText = localization.ARCHIVE_LAYOUT_CARDS.text();
        // The revision is passed on unchanged, and GameCardSource rejects values below 1.
        rowSource = new GameCardSource( games, localization,
            whiteSide, rowSourceRevision, identities, hoverRows );
        // The view is attached to the parent node, while the summary panel takes this panel's own
        // semantics node.
        final VirtualViewBuilder builder = VirtualView.builder( parent,
            summaryText, rowSource );
        builder.rowHeight( ROW_HEIGHT );
        builder.minimumRowHeight( ROW_SIZE );
        if( viewportHandler != null )
            builder.viewportHandler( viewportHandler );
        builder.hideHeader();
        builder.fullRowSelection();
        builder.sortable( false );
        builder.selectionMode( SelectionMode.SINGLE );
        builder.selectionHandler( Objects.requireNonNull( selectionHandler,
            "selectionHandler" ) );
        builder.activationHandler( Objects.requireNonNull( activationHandler,
            "activationHandler" ) );
        view = builder.build();
        summary = new ViewPanel( semantics, summaryText,
            summaryText, view );
    }

    ///
    /// Returns the control that hosts the card view.
    ///
    /// @return The control wrapping the card view.
    ///
    Control getSummary()
    {
        return summary;
    }

    ///
    /// Returns the virtual view that displays the cards.
    ///
    /// @return The card view.
    ///
    VirtualView getView()
    {
        return view;
    }

    ///
    /// Returns the row source that provides the cards.
    ///
    /// @return The card data source.
    ///
    RowSource getRowSource()
    {
        return rowSource;
    }

    ///
    /// Replaces the displayed games, orientation, localization and identities
    /// and rebuilds the row source.
    ///
    /// @param ui toolkit boundary.
    /// @param nextGames games to display or `null` for none.
    /// @param nextLocalization localization source required by the row text.
    /// @param nextWhiteSide orientation flag passed to the card source.
    /// @param minimumRevision smallest valid card source revision.
    /// @param nextIdentities player identity cache.
    ///
    void update( UiContext ui, TabKinds nextGames,
        BoardGameLocalization nextLocalization, boolean nextWhiteSide,
        long minimumRevision, IdentityCache nextIdentities )
    {
        // All fields are assigned before computeHoverRows, which reads games, shown, identities
        // and localization. The source is rebuilt on every call, even when nothing changed.
        games = nextGames;
        localization = Objects.requireNonNull(
            nextLocalization, "localization" );
        whiteSide = nextWhiteSide;
        identities = Objects.requireNonNull(
            nextIdentities, "identities" );
        hoverRows = computeHoverRows();
        // The revision is used as given. Unlike ArchivePanel, it is not raised above the previous
        // source's revision.
        rebuildRowSource( ui, minimumRevision );
    }

    ///
    /// Stores the shown state and rebuilds the row source when the hover
    /// rows change.
    ///
    /// @param ui toolkit boundary.
    /// @param nextShown next shown state.
    /// @param minimumRevision smallest valid card source revision.
    /// @return `true` when the row source was rebuilt.
    ///
    boolean setShown( UiContext ui, InputEvent nextShown,
        long minimumRevision )
    {
        // The shown state is stored even when there are no games, so a later update computes hover
        // rows from it.
        shown = Objects.requireNonNull( nextShown, "shown" );
        if( games == null )
            return false;
        final ArchiveCells nextHoverRows = computeHoverRows();
        // An unchanged hover set keeps the current source and its revision.
        if( hoverRows.sameAs( nextHoverRows ) )
            return false;
        hoverRows = nextHoverRows;
        rebuildRowSource( ui, minimumRevision );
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
        return ArchiveCells.create(
            games.getDataSource(), shown, identities, localization,
            hoverRows );
    }

    ///
    /// Applies a new card source to the virtual card view.
    ///
    /// @param ui toolkit boundary.
    /// @param minimumRevision smallest valid card source revision.
    ///
    private void rebuildRowSource( UiContext ui,
        long minimumRevision )
    {
        final GameCardSource nextRowSource =
            new GameCardSource( games, localization,
                whiteSide, minimumRevision, identities, hoverRows );
        // The rowSource field is replaced only after the view has accepted the new source.
        view.setSource( ui, nextRowSource );
        rowSource = nextRowSource;
    }
}
