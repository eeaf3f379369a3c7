package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.Action;
import ApplicationFramework.UserInterface.Toolkit.Controls.ActionId;
import ApplicationFramework.UserInterface.Toolkit.Controls.Button;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ColumnLayout;
import ApplicationFramework.UserInterface.Toolkit.Controls.ColumnLayoutBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ContentHost;
import ApplicationFramework.UserInterface.Toolkit.Controls.ContentView;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlSkin;
import ApplicationFramework.UserInterface.Toolkit.Controls.HorizontalRow;
import ApplicationFramework.UserInterface.Toolkit.Controls.HorizontalRowBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollPane;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollPaneBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.SkinBinding;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.ScrollPaneSkin;
import ApplicationFramework.UserInterface.Toolkit.Controls.StackPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.StackPanelBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.SwapPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualList;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualListBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Visibility;
import ApplicationFramework.UserInterface.Toolkit.Controls.VisibilitySpec;
import ApplicationFramework.UserInterface.Toolkit.Controls.WrapLayout;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.NodeScope;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextStyle;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Brush;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticScope;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.RichText;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;

import BoardGames.UserInterface.Components.GameNames;
import BoardGamesCore.Settings.BoardGameLocalization;

import CommonLibrary.Properties.Localized.LocalizedText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletionStage;

/**
 * The programmatic view of the Online Play lobby: the <i>Your games</i>,
 * <i>Your challenges</i> and <i>All games</i> sections beside a shared
 * clock pulse.  Every mutable display attribute is held as a live control
 * so a newer {@link LobbySnapshot} rebinds it in place inside one batch;
 * the games grid is rebuilt only when the ordered set of game ids
 * changes, otherwise each mounted row is repainted in place.
 */
final class OnlineLobbyView
{
    /**
     * The spacing between rows of the feed list.
     */
    private static final int ROW_SPACING = 3;

    /**
     * The id the reserved <i>new game</i> row carries, distinct from every
     * real game id.
     */
    private static final long NEW_GAME_ID = 0L;

    /**
     * Returned when no row is focused: no game id is ever negative.
     */
    private static final long NO_ROW_ID = -1L;

    /**
     * The spacing between the side by side sections.
     */
    private static final int SECTION_SPACING = 4;

    /**
     * Prefixed onto the name of a row where it is the player's turn.
     */
    private static final String PLAYING_PREFIX = "\u25b6 ";

    /**
     * The default localization bundle, used as fallback text.
     */
    private static final BoardGameLocalization strings = GameNames.getLocalization();

    /**
     * The scope every key of this view is created from.
     */
    private final SemanticScope scope;

    /**
     * The table-level commands every user intent is routed through.
     */
    private final TableCommands actions;

    /**
     * The shared clock pulse that advances the timed rows; enabled only
     * while at least one game carries a time control.
     */
    private final AutoAdvanceControl clock;

    /**
     * The countdown state of each timed game, keyed by game id.
     */
    private final HashMap<Long, TimerState> clockStates = new HashMap<>();

    /**
     * The heading of the <i>Your games</i> section.
     */
    private final Label gamesHeader;

    /**
     * The heading of the <i>Your challenges</i> section.
     */
    private final Label challengesHeader;

    /**
     * The heading of the <i>All games</i> section.
     */
    private final Label feedHeader;

    /**
     * The status line, rebound on every opening revision and on failure.
     */
    private final Label statusLabel;

    /**
     * The panel hosting the games grid; its content is swapped when the
     * grid is rebuilt.
     */
    private final SwapPanel gamesGrid;

    /**
     * The spectator feed list.
     */
    private final VirtualList feedList;

    /**
     * The player's own open seeks.
     */
    private final SeekList ownSeeks;

    /**
     * The <i>find a game</i> button.
     */
    private final Button findGameButton;

    /**
     * The <i>find a game</i> action the button carries.
     */
    private final Action findGame;

    /**
     * The actions this view owns: exactly {@link #findGame}.
     */
    private final List<Action> findGameActions;

    /**
     * The root panel holding the sections and the clock pulse.
     */
    private final Control sectionsPanel;

    /**
     * The empty state of the feed, shown while the feed has no rows.
     */
    private final Control emptyFeed;

    /**
     * The title line of the empty feed state.
     */
    private final Label emptyTitle;

    /**
     * The hint line of the empty feed state.
     */
    private final Label emptyHint;

    /**
     * The <i>Your games</i> section.
     */
    private final Control gamesSection;

    /**
     * The <i>Your challenges</i> section.
     */
    private final Control challengesSection;

    /**
     * The <i>All games</i> section.
     */
    private final Control feedSection;

    /**
     * The localization the view's labels are read from.
     */
    private final BoardGameLocalization localization;

    /**
     * The opening this view was last committed from.
     */
    private LobbySnapshot opening;

    /**
     * The current game list.
     */
    private List<GameListing> games;

    /**
     * The ids of the game rows currently mounted in the grid, in order.
     */
    private final ArrayList<Long> rowIds = new ArrayList<>();

    /**
     * The mounted game rows keyed by game id.
     */
    private final HashMap<Long, OnlineCard> rowsById     = new HashMap<>();

    /**
     * The reserved <i>new game</i> row, kept outside {@link #rowsById}.
     */
    private OnlineCard newGameRow;

    /**
     * The title of the <i>Your games</i> empty block; {@code null} while
     * the list carries games.
     */
    private Label yourGamesEmptyTitle;

    /**
     * The hint of the <i>Your games</i> empty block; {@code null} while
     * the list carries games.
     */
    private Label yourGamesEmptyHint;

    /**
     * Bumped on every grid rebuild so the rebuilt rows get fresh keys.
     */
    private long tableGeneration;

    /**
     * The strictly increasing revision baked into the feed model.
     */
    private long revision = 1L;

    /**
     * The attached content view; {@code null} until attached.
     */
    private ContentView content;

    /**
     * Build the lobby view against an initial opening.
     *
     * @throws NullPointerException when {@code scope}, {@code opening},
     *                              {@code actions} or {@code localization}
     *                              is {@code null}.
     */
    OnlineLobbyView(final SemanticScope scope, final LobbySnapshot opening, final TableCommands actions, final BoardGameLocalization localization)
    {
        this.scope   = Objects.requireNonNull(scope,   "scope");
        this.actions = Objects.requireNonNull(actions, "actions");
        this.opening = Objects.requireNonNull(opening, "opening");
        this.localization = Objects.requireNonNull(localization, "localization");
        // The snapshot's own list is held until a clock tick replaces it with an unmodifiable
        // copy.
        this.games   = this.opening.games();

        final List rows = this.opening.feed();
        final List seeks = this.opening.seeks();

        this.gamesHeader = buildLabel("games-header", localization.ONLINE_PLAY_SECTION_YOUR_GAMES);
        this.challengesHeader = buildLabel("challenges-header", localization.ONLINE_PLAY_SECTION_YOUR_CHALLENGES);
        this.feedHeader  = buildLabel("feed-header",  localization.ONLINE_PLAY_SECTION_ALL_GAMES);

        this.statusLabel = Label.builder(
                scope.key("status"),
                RichText.plain(this.opening.status()))
                .color(StyleKeys.STATUS_TEXT).build();

        this.findGame = buildFindGameAction(
                "find-game", new FindGameRequest(this));
        this.findGameActions = List.of(this.findGame);

        this.findGameButton = buildFindGameButton(
                "find-game-button",
                localization.ONLINE_PLAY_FIND_GAME_TITLE,
                strings.ONLINE_PLAY_FIND_GAME_TITLE,
                this.findGame);

        // The grid must be built here because it creates newGameRow and the row maps that
        // refreshLabels and findActiveRowId use later. It also sets the generation to 1.
        final Control gameCards = buildGameCards(this.games);
        final SemanticKey gridKey = scope.key("games-grid");
        this.gamesGrid = SwapPanel.builder().key(gridKey).content(gameCards).build();

        final SemanticKey feedKey = scope.key("feed");
        final MatchListModel model = new MatchListModel(this.revision, rows);
        final FeedListener feedListener = new FeedListener(this);
        final ListRowSkin rowSkin = new ListRowSkin();
        final SkinBinding rowRenderer = new SkinBinding(
                VirtualList.SKIN, rowSkin);
        // The feed list starts collapsed when there are no rows; the empty state built below gets
        // the inverse value.
        final VisibilitySpec feedState = emptyStateVisibility(rows);
        final VirtualListBuilder feedBuilder = VirtualList.builder(
                feedKey,
                GameNames.firstNonBlankName(
                        localization.ONLINE_PLAY_SECTION_ALL_GAMES,
                        strings.ONLINE_PLAY_SECTION_ALL_GAMES),
                model);
        feedBuilder.spacing(ROW_SPACING);
        feedBuilder.rowHeight(56);
        feedBuilder.stretch(true);
        feedBuilder.listener(feedListener);
        feedBuilder.skin(rowRenderer);
        feedBuilder.visibility(feedState);
        this.feedList = feedBuilder.build();

        this.ownSeeks = new SeekList(
                scope.child("own-seeks"),
                GameNames.firstNonBlankName(
                        localization.ONLINE_PLAY_SECTION_YOUR_CHALLENGES,
                        strings.ONLINE_PLAY_SECTION_YOUR_CHALLENGES),
                GameNames.firstNonBlankName(
                        localization.ONLINE_PLAY_LOBBY_CANCEL_SEEK,
                        strings.ONLINE_PLAY_LOBBY_CANCEL_SEEK),
                GameNames.firstNonBlankName(
                        localization.ONLINE_PLAY_DIALOG_POST_SEEK_TITLE,
                        strings.ONLINE_PLAY_DIALOG_POST_SEEK_TITLE),
                localization.ONLINE_PLAY_LOBBY_POST_SEEK.text(),
                new PostSeekAction(this),
                new CancelSeekAction(this),
                seeks);

        // The empty feed state overlays the feed list: it is shown while
        // the feed has no rows and hidden once a row appears.
        final SemanticScope emptyFeedScope = scope.child("empty-feed");
        this.emptyTitle = buildInfoLabel(
                emptyFeedScope,
                "title",
                localization.ONLINE_PLAY_EMPTY_TABLE_LIST_TITLE,
                StyleKeys.EMPTY_TITLE);
        this.emptyHint = buildInfoLabel(
                emptyFeedScope,
                "hint",
                localization.ONLINE_PLAY_EMPTY_TABLE_LIST_HINT,
                StyleKeys.EMPTY_HINT);
        final VisibilitySpec emptyFeedState = filledStateVisibility(rows);
        this.emptyFeed = OnlineLayouts.framedPanel(new NodeScope(emptyFeedScope.path()), this.emptyTitle, this.emptyHint, emptyFeedState);

        // Built after every control they hold; built earlier, they would read the unassigned
        // fields as null.
        this.gamesSection = buildGamesSection();
        this.challengesSection = buildChallengesSection();
        this.feedSection = buildFeedSection();

        // The clock pulse must exist before buildSections, which places it under the sections. It
        // starts with no clock states, so no row ticks until commitBatch or applyOpening runs
        // rebuildClockStates.
        final SemanticKey clockKey = scope.key("clock-pulse");
        final ClockListener clockListener = new ClockListener(this);
        this.clock = new AutoAdvanceControl(clockKey, clocksTitle(), clockListener);

        this.sectionsPanel = buildSections();
    }

    /**
     * @return the root panel holding the three sections and the clock pulse.
     */
    Control getSectionsPanel()
    {
        return this.sectionsPanel;
    }

    /**
     * @return an unmodifiable one element list holding the find game action.
     */
    List<Action> getFindGameActions()
    {
        return this.findGameActions;
    }

    /**
     * @return the <i>Your games</i> section.
     */
    Control getGamesSection()
    {
        return this.gamesSection;
    }

    /**
     * @return the <i>Your challenges</i> section.
     */
    Control getChallengesSection()
    {
        return this.challengesSection;
    }

    /**
     * @return the <i>All games</i> section.
     */
    Control getFeedSection()
    {
        return this.feedSection;
    }

    /**
     * The game rows in grid order.
     *
     * @return an unmodifiable list of the game rows.
     */
    List<OnlineCard> getRows()
    {
        // Order comes from rowIds, and the new game row is never included. The returned copy does
        // not follow later rebuilds.
        final ArrayList<OnlineCard> ordered = new ArrayList<>(this.rowIds.size());

        for (final Long id : this.rowIds) {
            ordered.add(this.rowsById.get(id));
        }

        return List.copyOf(ordered);
    }

    /**
     * @return the reserved new game row.
     */
    OnlineCard getNewGameRow()
    {
        return this.newGameRow;
    }

    /**
     * @return the feed list.
     */
    VirtualList getFeedList()
    {
        return this.feedList;
    }

    /**
     * @return the own seeks list.
     */
    SeekList getOwnSeeks()
    {
        return this.ownSeeks;
    }

    /**
     * @return the status label.
     */
    Label getStatusLabel()
    {
        return this.statusLabel;
    }

    /**
     * @return the find game button.
     */
    Button getFindGameButton()
    {
        return this.findGameButton;
    }

    /**
     * @return the opening this view was last committed from.
    */
    LobbySnapshot getOpening()
    {
        return this.opening;
    }

    /**
     * @return the empty feed view.
     */
    Control getEmptyFeed()
    {
        return this.emptyFeed;
    }

    /**
     * Install the content view the rebinds batch through.
     *
     * @param view the content view (must not be {@code null}).
     * @throws NullPointerException  when {@code view} is {@code null}.
     * @throws IllegalStateException when a view is already attached.
     */
    void setContent(final ContentView view)
    {
        final ContentView checked = Objects.requireNonNull(view, "content");

        // A second install would orphan the attached view, so it fails
        // before anything is written.
        if (this.content != null) {
            throw new IllegalStateException("the lobby view is already attached");
        }

        this.content = checked;
    }

    /**
     * Install the content view; see {@link #setContent}.
     */
    void attachContent(final ContentView view)
    {
        // Same rules as setContent, including the failure on a second attach.
        this.setContent(view);
    }

    /**
     * Rebuild the clock states inside the given batch.
     */
    void commitBatch(final UpdateBatch batch)
    {
        // The batch is only written to; committing it stays with the caller who opened it.
        this.rebuildClockStates(Objects.requireNonNull(batch, "batch"));
    }

    /**
     * Fill the first batch after attaching; the same as {@link #commitBatch}.
     */
    void populate(final UpdateBatch batch)
    {
        this.commitBatch(batch);
    }

    /**
     * Repaint every live display attribute from a newer opening inside one
     * batch, rebuilding the games grid only when its game ids changed.  An
     * opening whose revision is not newer than the current one is ignored.
     *
     * @param replacement the new opening.
     */
    void applyOpening(final LobbySnapshot replacement)
    {
        final LobbySnapshot checked = Objects.requireNonNull(replacement, "replacement");

        // An equal revision counts as not newer, so a repeated snapshot is dropped as well as an
        // older one. The check runs before contentHost, so a dropped snapshot needs no attached
        // view.
        if (checked.revision() <= this.opening.revision()) {
            return;
        }

        final UpdateBatch batch = contentHost().beginBatch();

        this.refreshLabels(batch);

        // The opening and games must be swapped before rebuildClockStates below, which reads
        // this.games.
        this.opening = checked;
        this.games   = checked.games();
        this.refreshGames(batch, this.games);

        // The feed model is immutable; a fresh revision makes the swap register.
        this.revision += 1L;
        final List gameRows = checked.feed();
        // This counter belongs to the view and is independent of the snapshot revision. The
        // constructor's model carries 1, so the first accepted opening gives 2.
        final MatchListModel model = new MatchListModel(this.revision, gameRows);

        this.feedList.setModel(batch, model);

        // Both views are flipped in the same batch, so the list and its empty state are never
        // shown together after the commit.
        this.setEmptyVisibility(batch, this.feedList, this.emptyFeed, gameRows);

        this.statusLabel.setText(batch, RichText.plain(checked.status()));

        this.rebuildClockStates(batch);

        batch.commit();

        // The own seeks are replaced after the batch has been committed.
        this.ownSeeks.replaceRows(checked.seeks());
    }

    /**
     * Repaint each mounted row in place when the ordered game ids are
     * unchanged; otherwise rebuild the grid and restore the focused row.
     *
     * @param batch    the batch the caller commits.
     * @param gameRows the games the grid shows.
     */
    private void refreshGames(final UpdateBatch batch, final List<GameListing> gameRows)
    {
        final int rows = gameRows.size();
        final ArrayList<Long> ids = new ArrayList<>(rows);

        for (final GameListing game : gameRows) {
            ids.add(game.id());
        }

        // ArrayList equality compares element by element. The same ids in another order, or an
        // added or dropped id, rebuild the grid. Two empty lists are equal, so the empty block
        // stays in place.
        if (ids.equals(this.rowIds)) {
            for (final GameListing game : gameRows) {
                this.refreshRow(batch, game);
            }

            return;
        }

        // Focus is read before the rebuild because buildGameCards clears rowsById and replaces
        // newGameRow. The row is then found again by id, and nothing gets focus if its game has
        // left the list.
        final long activeRowId = this.findActiveRowId();
        final Control cards = this.buildGameCards(gameRows);
        this.gamesGrid.setContent(batch, cards);
        this.refreshRowById(batch, activeRowId);
    }

    /**
     * @return the id of the focused row, {@link #NEW_GAME_ID} for the new
     *         game row, or {@link #NO_ROW_ID} when no row is focused.
     */
    private long findActiveRowId()
    {
        // The new game row is checked first and reported as NEW_GAME_ID.
        if (this.newGameRow != null && this.newGameRow.isFocused()) {
            return NEW_GAME_ID;
        }

        for (final Long id : this.rowIds) {
            final OnlineCard row = this.rowsById.get(id);

            if (row != null && row.isFocused()) {
                return id.longValue();
            }
        }

        return NO_ROW_ID;
    }

    /**
     * Give focus back to the row with the given id after a rebuild.
     */
    private void refreshRowById(final UpdateBatch batch, final long rowId)
    {
        // NO_ROW_ID means nothing was focused before the rebuild, so focus is left alone.
        if (rowId == NO_ROW_ID) {
            return;
        }

        final OnlineCard row = (rowId == NEW_GAME_ID)
                ? this.newGameRow : this.rowsById.get(Long.valueOf(rowId));

        if (row != null) {
            row.focus(batch);
        }
    }

    /**
     * Repaint the mounted row of one game; a game without a mounted row is
     * skipped.
     *
     * @param batch the batch the caller commits.
     * @param game  the refreshed game.
     */
    private void refreshRow(final UpdateBatch batch, final GameListing game)
    {
        final long id = game.id();
        final OnlineCard row = this.rowsById.get(Long.valueOf(id));

        // Nothing is created for a game without a mounted row; it is simply skipped.
        if (row == null) {
            return;
        }

        row.replaceContentIn(batch, this.toRowModel(game));
    }

    /**
     * Recreate the countdown state of every timed game and enable the clock
     * pulse only when at least one game is timed.
     */
    private void rebuildClockStates(final UpdateBatch batch)
    {
        // Every state is recreated from scratch, so a game that left the list or lost its time
        // control also loses its state.
        this.clockStates.clear();
        boolean anyTimed = false;

        for (final GameListing game : this.games) {
            final TimeControl clocks = game.timeControl();

            if (!clocks.isTimed()) {
                continue;
            }

            anyTimed = true;
            final TimerState state = new TimerState();
            final long id = game.id();
            this.clockStates.put(Long.valueOf(id), state);
            // Primed with a tick at time 0; the change flag it returns is discarded here.
            tickClock(state, clocks, 0L);
        }

        // Disabled as soon as no game is timed, including when the list is empty.
        this.clock.setEnabled(batch, anyTimed);
        this.clock.restartAfter(batch, anyTimed);
    }

    /**
     * Advance the timed rows to {@code now} and repaint, in one batch, only
     * the rows whose display changed.
     */
    void advanceClocks(final long now)
    {
        final int gameCount = this.games.size();
        final ArrayList<GameListing> replacement = new ArrayList<>(gameCount);
        final ArrayList<GameListing> changed = new ArrayList<>();

        // The replacement keeps the original order and ids, so rowIds and rowsById still match
        // after the swap below.
        for (final GameListing game : this.games) {
            final TimeControl clocks = game.timeControl();
            final long id = game.id();
            final TimerState state = this.clockStates.get(Long.valueOf(id));

            if (!clocks.isTimed() || state == null) {
                replacement.add(game);
                continue;
            }

            if (!tickClock(state, clocks, now)) {
                replacement.add(game);
                continue;
            }

            // Only games whose displayed value moved are copied and repainted.
            final GameListing updated = withClockTick(game, now);
            replacement.add(updated);
            changed.add(updated);
        }

        // When nothing changed, no batch is opened and this.games keeps its current list, so an
        // unattached view is not touched.
        if (changed.isEmpty()) {
            return;
        }

        this.games = List.copyOf(replacement);
        final UpdateBatch batch = contentHost().beginBatch();

        for (final GameListing game : changed) {
            this.refreshRow(batch, game);
        }

        batch.commit();
    }

    /**
     * @return whether the state's displayed value changed.
     */
    private static boolean tickClock(final TimerState state, final TimeControl clocks, final long now)
    {
        final long sideATime = sideATime(clocks, now);
        final long sideBTime = sideBTime(clocks, now);

        // The shown value is the time of the side to move, while urgency is always computed from
        // the first side's time.
        return state.update(
                clocks.firstToMove() ? sideATime : sideBTime,
                TimeFormat.urgencyForPair(clocks.baseTime(), clocks.increment(), sideATime));
    }

    /**
     * @return a copy of the game with its clock text and urgency at {@code now}.
     */
    private static GameListing withClockTick(final GameListing game, final long now)
    {
        final TimeControl clocks = game.timeControl();
        final long sideATime = sideATime(clocks, now);
        final long sideBTime = sideBTime(clocks, now);

        // Only the clock text and urgency level change. The original time control is kept, so
        // every later tick recomputes from the same stored remaining times rather than from this
        // result. Urgency again comes from the first side's time, whichever side is to move.
        return new GameListing(
                game.id(),
                game.code(),
                game.partner(),
                game.detail(),
                TimeFormat.formatRange(sideATime, sideBTime),
                game.turnState(),
                TimeFormat.urgencyForPair(clocks.baseTime(), clocks.increment(), sideATime).level(),
                game.syncStatus(),
                clocks,
                game.ranked());
    }

    /**
     * The first side's remaining time: counted down only while that side
     * is to move.
     */
    private static long sideATime(final TimeControl clocks, final long now)
    {
        // Only the side to move counts down; the other side's stored remaining time is shown
        // unchanged.
        final long raw = clocks.firstRemaining();

        if (!clocks.firstToMove()) {
            return raw;
        }

        return TimeFormat.remaining(raw, now);
    }

    /**
     * The second side's remaining time: counted down only while that side
     * is to move.
     */
    private static long sideBTime(final TimeControl clocks, final long now)
    {
        final long raw = clocks.secondRemaining();

        if (clocks.firstToMove()) {
            return raw;
        }

        return TimeFormat.remaining(raw, now);
    }

    /**
     * Rebind every static label from the localization bundle.
     *
     * @param batch the caller's open batch.
     */
    private void refreshLabels(final UpdateBatch batch)
    {
        // Headers and empty-state lines take the bundle text as it is, with no fallback, so a
        // blank entry shows blank. The accessible names and button text below fall back to the
        // default bundle.
        this.setLabel(batch, this.gamesHeader,
                this.localization.ONLINE_PLAY_SECTION_YOUR_GAMES);
        this.setLabel(batch, this.challengesHeader,
                this.localization.ONLINE_PLAY_SECTION_YOUR_CHALLENGES);
        this.setLabel(batch, this.feedHeader,
                this.localization.ONLINE_PLAY_SECTION_ALL_GAMES);

        final String gamesTitle = GameNames.firstNonBlankName(
                this.localization.ONLINE_PLAY_SECTION_YOUR_GAMES,
                strings.ONLINE_PLAY_SECTION_YOUR_GAMES);

        this.gamesSection.setAccessibleName(batch, gamesTitle);
        // clocksTitle falls back to the bundle GameNames returns at call time, not the one
        // captured in strings.
        final String clocksCaption = this.clocksTitle();
        this.clock.setAccessibleName(batch, clocksCaption);
        final String challengesTitle = GameNames.firstNonBlankName(
                this.localization.ONLINE_PLAY_SECTION_YOUR_CHALLENGES,
                strings.ONLINE_PLAY_SECTION_YOUR_CHALLENGES);
        this.challengesSection.setAccessibleName(batch, challengesTitle);
        this.ownSeeks.setTitle(batch, challengesTitle);
        final String feedTitle = GameNames.firstNonBlankName(
                this.localization.ONLINE_PLAY_SECTION_ALL_GAMES,
                strings.ONLINE_PLAY_SECTION_ALL_GAMES);

        this.feedList.setAccessibleName(batch, feedTitle);
        this.feedSection.setAccessibleName(batch, feedTitle);
        this.setButton(
                batch,
                this.findGameButton,
                this.localization.ONLINE_PLAY_FIND_GAME_TITLE,
                strings.ONLINE_PLAY_FIND_GAME_TITLE);

        this.setLabel(batch, this.emptyTitle,
                this.localization.ONLINE_PLAY_EMPTY_TABLE_LIST_TITLE);
        this.setLabel(batch, this.emptyHint,
                this.localization.ONLINE_PLAY_EMPTY_TABLE_LIST_HINT);

        // The <i>Your games</i> empty block exists only after an empty rebuild.
        if (this.yourGamesEmptyTitle != null) {
            this.setLabel(batch, this.yourGamesEmptyTitle,
                    this.localization.ONLINE_PLAY_EMPTY_YOUR_GAMES_TITLE);
            this.setLabel(batch, this.yourGamesEmptyHint,
                    this.localization.ONLINE_PLAY_EMPTY_YOUR_GAMES_HINT);
        }

        // newGameRow is never null here: the constructor's grid build creates it before any
        // refresh.
        final Caption newGame = this.newGameModel();

        this.newGameRow.replaceContentIn(batch, newGame);
        final String newGameName = newGame.accessibleName();
        this.newGameRow.setAccessibleName(batch, newGameName);

        this.ownSeeks.updateChallenge(
                batch, GameNames.firstNonBlankName(
                        this.localization.ONLINE_PLAY_DIALOG_POST_SEEK_TITLE,
                        strings.ONLINE_PLAY_DIALOG_POST_SEEK_TITLE),
                this.localization.ONLINE_PLAY_LOBBY_POST_SEEK.text());
        this.ownSeeks.setCancelCaption(
                batch, GameNames.firstNonBlankName(
                        this.localization.ONLINE_PLAY_LOBBY_CANCEL_SEEK,
                        strings.ONLINE_PLAY_LOBBY_CANCEL_SEEK));
    }

    private void setLabel(
            final UpdateBatch batch,
            final Label label,
            final LocalizedText text)
    {
        label.setText(batch, RichText.plain(text.text()));
    }

    private void setButton(
            final UpdateBatch batch,
            final Button button,
            final LocalizedText source,
            final LocalizedText fallback)
    {
        final String text = GameNames.firstNonBlankName(source, fallback);

        button.setText(batch, RichText.plain(text));
        button.setAccessibleName(batch, text);
    }

    /**
     * Show the filled view while there are rows, the empty view otherwise.
     */
    private void setEmptyVisibility(
            final UpdateBatch batch,
            final Control filledView,
            final Control emptyView,
            final List<?> rows)
    {
        final boolean empty = rows.isEmpty();

        filledView.setVisibility(batch, empty ? Visibility.COLLAPSED : Visibility.VISIBLE);
        emptyView.setVisibility(batch, empty ? Visibility.VISIBLE : Visibility.COLLAPSED);
    }

    private static VisibilitySpec emptyStateVisibility(final List<?> rows)
    {
        final Visibility value = rows.isEmpty()
                ? Visibility.COLLAPSED
                : Visibility.VISIBLE;

        return new VisibilitySpec(true, value);
    }

    private static VisibilitySpec filledStateVisibility(final List<?> rows)
    {
        final Visibility value = rows.isEmpty()
                ? Visibility.VISIBLE
                : Visibility.COLLAPSED;

        return new VisibilitySpec(true, value);
    }

    /**
     * @return the host every rebind batches through.
     * @throws NullPointerException when called before a content view is attached.
     */
    private ContentHost contentHost()
    {
        return Objects.requireNonNull(this.content, "the lobby view is not attached").host();
    }

    /**
     * Lay the three sections out side by side, with the clock pulse below.
     *
     * @return the assembled sections panel.
     */
    private Control buildSections()
    {
        final List<Control> panes = List.of(
                this.gamesSection,
                this.challengesSection,
                this.feedSection);
        final SemanticKey stackKey = this.scope.key("sections");
        final StackPanelBuilder stackBuilder = StackPanel.builder(panes, 1);
        stackBuilder.key(stackKey);
        stackBuilder.spacing(SECTION_SPACING);
        stackBuilder.stretch(true);
        final StackPanel stackPanel = stackBuilder.build();
        final List<Control> rows = List.of(
                stackPanel,
                this.clock);
        // The root takes the scope's own key; every other control here uses a named key from the
        // same scope.
        final SemanticKey panelKey = this.scope.ownKey();
        final ColumnLayoutBuilder panelBuilder = ColumnLayout.builder(rows);
        panelBuilder.key(panelKey);

        return panelBuilder.build();
    }

    /**
     * Build the <i>Your games</i> section: the games grid in a scroll pane.
     */
    private Control buildGamesSection()
    {
        final ScrollPane gamesScroll = buildScrollArea(
                this.scope.key("games-scroll"),
                this.gamesGrid);

        final String title = GameNames.firstNonBlankName(
                this.localization.ONLINE_PLAY_SECTION_YOUR_GAMES,
                strings.ONLINE_PLAY_SECTION_YOUR_GAMES);

        return this.buildSection(
                "games-section",
                title,
                this.gamesHeader,
                gamesScroll,
                ContentKind.MUTED);
    }

    /**
     * Build the <i>Your challenges</i> section: the own seeks in a scroll
     * pane.
     */
    private Control buildChallengesSection()
    {
        final Control ownSeeks = this.ownSeeks.getView();
        final ScrollPane seeksScroll = buildScrollArea(
                this.scope.key("own-seek-scroll"),
                ownSeeks);

        final String title = GameNames.firstNonBlankName(
                this.localization.ONLINE_PLAY_SECTION_YOUR_CHALLENGES,
                strings.ONLINE_PLAY_SECTION_YOUR_CHALLENGES);

        return this.buildSection(
                "challenges-section",
                title,
                this.challengesHeader,
                seeksScroll,
                ContentKind.NOTICE);
    }

    /**
     * Build the <i>All games</i> section: a header row with the heading,
     * the find game button and the status line above the feed list and its
     * empty state.
     */
    private Control buildFeedSection()
    {
        final SemanticKey filterKey = this.scope.key("feed-header-row");

        final HorizontalRowBuilder filterBuilder = HorizontalRow.builder(List.of(
                this.feedHeader,
                this.findGameButton,
                this.statusLabel));
        filterBuilder.key(filterKey);
        filterBuilder.grow(this.feedHeader);

        final HorizontalRow filterBar = filterBuilder.build();
        final SemanticKey feedBodyKey = this.scope.key("feed-body");

        final ColumnLayoutBuilder feedBuilder = ColumnLayout.builder(List.of(
                this.feedList,
                this.emptyFeed));
        feedBuilder.key(feedBodyKey);

        final ColumnLayout feedBody = feedBuilder.build();

        final String title = GameNames.firstNonBlankName(
                this.localization.ONLINE_PLAY_SECTION_ALL_GAMES,
                strings.ONLINE_PLAY_SECTION_ALL_GAMES);

        return this.buildSection(
                "feed-section",
                title,
                filterBar,
                feedBody,
                ContentKind.ACCENT);
    }

    /**
     * Assemble one toned section: a column with the header above the body,
     * keyed {@code key + ".column"}, inside a panel keyed {@code key}.
     */
    private TonedPaddedPanel buildSection(
            final String key,
            final String title,
            final Control header,
            final Control body,
            final ContentKind tone)
    {
        // Each section derives two keys from one name, e.g. "feed-section.column" for the column
        // and "feed-section" for the panel.
        final SemanticKey columnKey = this.scope.key(key + ".column");

        final ColumnLayoutBuilder columnBuilder = ColumnLayout.builder(List.of(header, body));
        columnBuilder.key(columnKey);
        columnBuilder.spacingAfter(header, StyleKeys.HEADER_SPACING);

        final ColumnLayout column = columnBuilder.build();
        final SemanticKey panelKey = this.scope.key(key);

        return new TonedPaddedPanel(
                panelKey,
                title,
                column,
                tone,
                VisibilitySpec.DEFAULT,
                CardPadding.STANDARD,
                false);
    }

    /**
     * The accessible name of the clock pulse, falling back to the default
     * bundle's text.
     */
    private String clocksTitle()
    {
        // Read on every call, unlike strings, which is fixed when the class loads.
        final BoardGameLocalization current = GameNames.getLocalization();

        return GameNames.firstNonBlankName(
                this.localization.MAIN_WINDOW_PART_CLOCKS,
                current.MAIN_WINDOW_PART_CLOCKS);
    }

    /**
     * Wrap a section's content in a scroll pane.
     */
    private static ScrollPane buildScrollArea(
            final SemanticKey key,
            final Control content)
    {
        final ScrollPaneSkin skin = ScrollPaneSkin.create();
        final SkinBinding renderer = new SkinBinding(
                ScrollPane.SKIN,
                (ControlSkin) skin);

        final ScrollPaneBuilder builder = ScrollPane.builder(content);
        builder.key(key);
        builder.skin(renderer);

        return builder.build();
    }

    /**
     * Build the games grid: an empty block when there are no games, one
     * row per game, and the trailing <i>new game</i> row.  Every key carries
     * a fresh generation so a rebuild never reuses a live key.
     *
     * @param gameRows the games to lay out, in order.
     * @return the games grid.
     */
    private Control buildGameCards(final List<GameListing> gameRows)
    {
        // Bumped before any key is made. The constructor's build is generation 1, and each rebuild
        // from applyOpening adds one.
        this.tableGeneration += 1L;

        final long generation = this.tableGeneration;

        this.rowIds.clear();
        this.rowsById.clear();

        final int rows = gameRows.size();
        // Capacity counts the optional empty block and the new game row. For example, 3 games
        // reserve 5 slots and use 4, since the empty block only appears with no games.
        final ArrayList<Control> children = new ArrayList<>(rows + 2);

        // Cleared on every build so refreshLabels only touches the empty block of the current
        // grid.
        this.yourGamesEmptyTitle = null;
        this.yourGamesEmptyHint = null;

        if (gameRows.isEmpty()) {
            // The generation keeps this scope fresh as well, e.g. "empty-games-2".
            final SemanticScope panelScope = this.scope.child("empty-games-" + generation);

            this.yourGamesEmptyTitle = buildInfoLabel(
                    panelScope,
                    "title",
                    this.localization.ONLINE_PLAY_EMPTY_YOUR_GAMES_TITLE,
                    StyleKeys.EMPTY_TITLE);
            this.yourGamesEmptyHint = buildInfoLabel(
                    panelScope,
                    "hint",
                    this.localization.ONLINE_PLAY_EMPTY_YOUR_GAMES_HINT,
                    StyleKeys.EMPTY_HINT);
            children.add(OnlineLayouts.titledPanel(
                    new NodeScope(panelScope.path()),
                    this.yourGamesEmptyTitle,
                    this.yourGamesEmptyHint));
        }

        final GameRowCallback resume = new GameRowCallback(this);

        // A repeated id adds two entries to rowIds but leaves only the later row in rowsById.
        for (final GameListing game : gameRows) {
            final long id = game.id();
            final Caption row = this.toRowModel(game);
            // Keys read "game.<generation>.<id>": id 42 is "game.3.42" in generation 3 and
            // "game.4.42" after the next rebuild, so old and new rows never share a key inside the
            // batch that swaps them.
            final SemanticKey rowKey = this.scope.key("game." + generation + "." + id);
            final String name = row.accessibleName();
            final ControlBuilder<OnlineCard> renderer = OnlineCard.create();

            final OnlineCard action = new OnlineCard(
                    rowKey,
                    name,
                    id,
                    row,
                    resume,
                    renderer);
            children.add(action);
            this.rowIds.add(Long.valueOf(id));
            this.rowsById.put(Long.valueOf(id), action);
        }

        final Caption newGame = this.newGameModel();
        final SemanticKey newKey = this.scope.key("new-game." + generation);
        final String newName = newGame.accessibleName();

        final NewGameAction newGameResume = new NewGameAction(this);
        final ControlBuilder<OnlineCard> newGameRenderer = OnlineCard.create();
        this.newGameRow = new OnlineCard(
                newKey,
                newName,
                NEW_GAME_ID,
                newGame,
                newGameResume,
                newGameRenderer);
        // The new game row is always added last, also when the list is empty.
        children.add(this.newGameRow);

        final SemanticKey table = this.scope.key("games-cards." + generation);

        return new WrapLayout(table, children);
    }

    /**
     * Map one game to its row model.
     */
    private Caption toRowModel(final GameListing game)
    {
        final int flags = game.turnState();
        // Only turn state 1 gets the prefix, the accent emphasis and a possible replay flag; turn
        // state 3 gets the notice emphasis.
        final boolean playing = (flags == 1);
        final boolean otherPlaying = (flags == 3);
        final String detail = game.detail();

        // The prefix is left off an empty detail so a bare prefix never shows. Detail and partner
        // must be non-null.
        final String primary = playing && !detail.isEmpty()
                ? PLAYING_PREFIX + detail
                : detail;
        final ContentKind role = cardEmphasis(playing, otherPlaying);
        final ContentKind state = stateEmphasis(game.urgency());
        // Format emphasis is also fed the turn state; values other than 1, 3 and 4 fall to muted.
        final ContentKind format = formatEmphasis(flags);
        final int status = game.syncStatus();
        final StatusKind code = CodeDecoders.decodeStatus(status);
        // Replay is flagged only for turn state 1 combined with sync status 1 or 2.
        final boolean needsReplay = playing
                && (status == 1
                        || status == 2);
        final String codeDetail = game.code();
        final String partner = game.partner();
        final String detailText = game.clockText();
        final boolean ranked = game.ranked();
        // With partner "X" and detail "Y" this reads "X. Y"; an empty partner gives the detail
        // alone.
        final String code_name = partner.isEmpty() ? detail : (partner + ". " + detail);
        // The accessible name is derived from the game code alone.
        final String accessibleName = OnlineLobbyController.stripStarPrefix(codeDetail);

        return Caption.forGame(
                codeDetail,
                code,
                partner,
                primary,
                role,
                detailText,
                state,
                format,
                needsReplay,
                ranked,
                accessibleName,
                code_name);
    }

    private static ContentKind cardEmphasis(
            final boolean playing,
            final boolean otherPlaying)
    {
        if (playing) {
            return ContentKind.ACCENT;
        }

        if (otherPlaying) {
            return ContentKind.NOTICE;
        }

        return ContentKind.NEUTRAL;
    }

    private static ContentKind stateEmphasis(final int state)
    {
        if (state == 2) {
            return ContentKind.ALERT;
        }

        if (state == 1) {
            return ContentKind.NOTICE;
        }

        return ContentKind.NEUTRAL;
    }

    private static ContentKind formatEmphasis(final int format)
    {
        if (format == 1) {
            return ContentKind.ACCENT;
        }

        if (format == 3) {
            return ContentKind.NOTICE;
        }

        if (format == 4) {
            return ContentKind.NEUTRAL;
        }

        return ContentKind.MUTED;
    }

    /**
     * The <i>new game</i> row model: title plus detail from the bundle.
     */
    private Caption newGameModel()
    {
        // Only the name falls back; the detail line comes from this bundle even when blank.
        final String name = GameNames.firstNonBlankName(
                this.localization.ONLINE_PLAY_NEW_GAME,
                strings.ONLINE_PLAY_NEW_GAME);
        final String detail = this.localization.ONLINE_PLAY_LOBBY_CREATE_TABLE.text();

        return Caption.forNewGame(name, detail);
    }

    private Label buildLabel(
            final String key,
            final LocalizedText text)
    {
        return Label
                .builder(this.scope.key(key), RichText.plain(text.text()))
                .font(StyleKeys.SECTION_HEADER)
                .build();
    }

    private static Label buildInfoLabel(
            final SemanticScope scope,
            final String key,
            final LocalizedText text,
            final ThemeKey<Brush> style)
    {
        return OnlineLayouts.makeLabel(
                new NodeScope(scope.path()),
                key,
                text.text(),
                style);
    }

    private Button buildFindGameButton(
            final String key,
            final LocalizedText source,
            final LocalizedText fallback,
            final Action action)
    {
        final SemanticKey buttonKey = this.scope.key(key);
        final String text = GameNames.firstNonBlankName(source, fallback);
        final ButtonBuilder builder = Button.builder(buttonKey, text);

        builder.accessibleName(text);
        builder.action(action);

        return builder.build();
    }

    /**
     * Build the <i>find a game</i> action under the given action id.
     */
    private Action buildFindGameAction(final String actionId, final Runnable run)
    {
        final ActionId actionKey = new ActionId(actionId);

        return Action.of(actionKey, run);
    }

    void onJoinRequested(final long gameId)
    {
        this.handleResult(this.actions.join(gameId));
    }

    void onCancelRequested(final long action)
    {
        this.handleResult(this.actions.cancelSeek(action));
    }

	final void onAcceptRequested(final long action)
	{
		this.handleResult(this.actions.accept(action));
	}
	
	final void onRefreshRequested()
	{
		this.handleResult(this.actions.listEvents());
	}

    final void onStopRequested()
    {
        this.handleResult(this.actions.createTable());
    }

    final void onDismissRequested()
    {
        this.handleResult(this.actions.listTournaments());
    }

    /**
     * Route a failed command into the status line once it completes.
     *
     * @param pending the command's completion stage.
     */
    private void handleResult(final CompletionStage<Void> pending)
    {
        // whenComplete runs the handler on the thread that completes the stage, or right here when
        // the stage has already completed.
        pending.whenComplete(new CompletionHandler(this));
    }

    void showError(final Throwable failure)
    {
        // A null failure leaves the status line as it is.
        if (failure == null) {
            return;
        }

        // The message overwrites the status until the next accepted opening rebinds it from its
        // snapshot. An unattached view throws here.
        final String message = messageOf(failure);
        final UpdateBatch batch = contentHost().beginBatch();
        this.statusLabel.setText(batch, RichText.plain(message));
        batch.commit();
    }

    /**
     * The refusal's own reason, else the throwable's message, else its
     * string form when the message is blank.
     */
    private static String messageOf(final Throwable failure)
    {
        // A refusal shows its own reason as it is. Other throwables fall back to toString, which
        // starts with the class name, when the message is null or blank.
        if (failure instanceof Refusal rejected) {
            return rejected.reason();
        }

        final String text = failure.getMessage();

        return (text != null && !text.isBlank()) ? text : failure.toString();
    }

    /** A lobby command the lobby refused: the reason shown as it is, with the failure that caused it. */
    static final class Refusal extends RuntimeException
    {
        private final String reason;

        Refusal(final String reason, final Throwable cause)
        {
            super(reason, cause);
            this.reason = reason;
        }

        String reason()
        {
            return reason;
        }
    }
}
