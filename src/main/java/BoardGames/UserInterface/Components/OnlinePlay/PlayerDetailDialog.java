package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.ActionEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.ActionHandler;
import ApplicationFramework.UserInterface.Toolkit.Controls.AlignedPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.Alignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.Button;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonAppearance;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Column;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.Emphasis;
import ApplicationFramework.UserInterface.Toolkit.Controls.Form;
import ApplicationFramework.UserInterface.Toolkit.Controls.FormRow;
import ApplicationFramework.UserInterface.Toolkit.Controls.FormRowBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.LabelBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Padding;
import ApplicationFramework.UserInterface.Toolkit.Controls.Row;
import ApplicationFramework.UserInterface.Toolkit.Controls.RowBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabHeader;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabPage;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabStrip;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabView;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextWrap;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.PropertyKey;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.RowActivationEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.RowActivationListener;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.RowSelectionEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.RowSelectionListener;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualTable;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualTableBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.Text;
import ApplicationFramework.UserInterface.Toolkit.Desktop.Desktop;
import ApplicationFramework.UserInterface.Toolkit.Desktop.MessageDialog;
import ApplicationFramework.UserInterface.Toolkit.Desktop.MessageDialogBuilder;
import ApplicationFramework.UserInterface.Toolkit.Desktop.MessageIcon;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.ControlStates;
import BoardGames.UserInterface.Components.ChartControl;
import BoardGames.UserInterface.Components.ChartLabels;
import BoardGames.UserInterface.Components.RatingChartData;
import BoardGames.UserInterface.Dialogs.BoardGameDialog;
import BoardGames.UserInterface.Dialogs.DialogMessages;
import BoardGames.UserInterface.analysis.WarningDialogs;

import BoardGamesCore.FileHandling.GameCollectionFiles;
import BoardGamesCore.GameRecord.GameCollection;
import BoardGamesCore.GameRecord.Games.RecordedGame;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.ApplicationSettings;
import BoardGamesCore.Settings.BoardGameLocalization;

import CommonLibrary.Properties.Strings.LocalizedString;
import CommonLibrary.Serialization.Packet;

import Online.Client.Requests.BlockRequest;
import Online.Client.Requests.FollowRequest;
import Online.Client.Requests.FriendRequest;
import Online.Client.Requests.UnblockRequest;
import Online.Client.Requests.UnfollowRequest;
import Online.Client.Requests.UnfriendRequest;

import Protocol.Data.GameRecordData;
import Protocol.Data.GameSummary;
import Protocol.Data.PlayerQuery;
import Protocol.Data.Profiles.PlayerProfile;
import Protocol.Data.RatingEntry;
import Protocol.Data.TimeControlCategory;

import io.netty.buffer.Unpooled;

import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * Shows one player's ratings, rating history and recent games, with friend, follow and
 * block buttons.
 */
public final class PlayerDetailDialog extends BoardGameDialog<ComponentRenderer>
{
    /**
     * Passed to the base dialog as its page key and used as the prefix of CONFIRMATION_KEY.
     */
    static final String PAGE_KEY = "playerDetail";
    /**
     * Key of the Yes/No message dialog that confirmThen builds; it reads
     * "playerDetail.confirmation".
     */
    static final String CONFIRMATION_KEY = PAGE_KEY + ".confirmation";
    /** Logged when the relationship look-up itself fails. */
    static final String LOOKUP_ERROR_MESSAGE = "Player Detail could not look up the relationship";
    static final String GAMES_READ_ERROR_MESSAGE = "Player Detail could not read the player's games";
    /** Logged when the game collection cannot be saved. */
    static final String GAMES_SAVE_ERROR_MESSAGE = "Failed to persist player-detail game collection to disk";
    static final String GAMES_NOT_INSTALLED_MESSAGE =
        "Player Detail's games were not installed because the open games changed during the save question";
    static final String REQUEST_NOT_REACHED_MESSAGE = "Player Detail's friend, follow or block request did not reach the server, or the server did not take it";
    static final String REQUEST_DENIED_MESSAGE = "Player Detail's friend, follow or block request was denied";

    // Refusals the server words itself; each is matched to localized text.

    static final String DENIED_MESSAGE =
        "The server did not allow this, so nothing changed. The buttons now show where things stand.";
    /**
     * These four texts are compared with equals in localizeServerMessage, so each must match the
     * server's wording exactly; a text that differs by one character is shown to the user as the
     * server sent it.
     */
    static final String DENIED_UNSYNCED_MESSAGE =
        "The server did not allow this, so nothing changed. Close this window and open it again to see where things stand.";
    static final String FOLLOW_CAP_MESSAGE =
        "The server did not allow this, because you already follow as many players as you can. Unfollow a player first, then try again.";
    static final String RATE_LIMITED_MESSAGE =
        "The server did not allow this now, because too many requests were made. Wait a while, then try again.";


    /**
     * WIDTH and HEIGHT are the size getPreferredSize reports.
     */
    static final int WIDTH = 720;
    static final int HEIGHT = 780;
    /** Rows shown before the history list scrolls. */
    static final int HISTORY_VISIBLE_ROWS = 9;
    /** Longest history shown. */
    static final int MAX_RECORDS = 50;
    /** Most recent games kept. */
    static final int MAX_GAME_CARDS = 20;
    static final int MAX_PENDING_RECORDS = 500;
    /** Result of the answer that confirms. */
    static final int YES_RESULT = 0;
    /** Result of the answer that declines. */
    static final int NO_RESULT = 1;

    /**
     * Rows of the recent-games table shown before it scrolls.
     */
    private static final int GAMES_VISIBLE_ROWS = 6;

    /**
     * Height passed to the history table builder for each row.
     */
    private static final int HISTORY_ROW_HEIGHT = 48;

    /**
     * Put before the name by displayName while favorite is set.
     */
    private static final String FAVORITE_PREFIX = "\u2605 ";

    /**
     * Shown as the opponent's name on a game card when the opponent id is 0.
     */
    private static final String EM_DASH = "\u2014";
    /**
     * Joins category, rated or casual mode and date in a game card's detail line.
     */
    private static final String FIELD_SEPARATOR = "  \u00b7  ";

    /**
     * Built once by createDateFormat and shared by every formatDate call.
     */
    private static final DateTimeFormatter DATE_FORMAT = createDateFormat();

    /**
     * Property of a selected row that onRowSelected checks before opening the game.
     */
    private static final PropertyKey<Boolean> SELECTED_KEY = new OpenOnSelectKey();

    /**
     * Service behind every network call the dialog makes: profile, relationship, game records and
     * table creation.
     */
    private final OnlinePlayService players;
    /**
     * Id of the player the dialog shows, taken from the query; every relationship request, profile
     * request and record fetch targets this id.
     */
    private final int localPlayerId;
    /**
     * Category code sent with the profile request in refreshData.
     */
    private final byte categoryCode;
    /** Player's name at the time of opening the dialog. */
    private final String playerName;
    /**
     * Localized category name, shown under the player's name and in the games-played title.
     */
    private final String timeControlCategory;
    /**
     * Rating, deviation and games played from the query are shown until a loaded rating history
     * replaces them.
     */
    private final int ratingValue;
    private final int deviationValue;
    private final int gamesPlayed;
    /**
     * False for the player's own view; then no relationship is looked up and the three
     * relationship buttons are built with muted emphasis.
     */
    private final boolean hasOpponent;
    /**
     * Starts with the caller's value and is overwritten with the friendship flag whenever a
     * relationship answer arrives.
     */
    private boolean favorite;

    /**
     * Null until the first successful relationship answer; all three click handlers do nothing
     * while it is null.
     */
    private RelationshipInfo relationship;
    /**
     * True while a relationship request is in flight or a confirmation question is open; the click
     * handlers return early while it is set.
     */
    private boolean busy;
    /**
     * Set only when a look-up could not be sent; updateButtons shows it as the disabled text while
     * relationship is still null.
     */
    private String lookupMessage = "";
    /**
     * Request waiting for the confirmation answer, with its title; both are set in confirmThen and
     * read and cleared in onConfirmResult.
     */
    private Packet pendingRequest;
    private String pendingConfirmTitle = "";
    /**
     * Label of the action in flight, used by applyRelationshipResult as the context of the status
     * message and cleared there.
     */
    private String pendingActionLabel = "";
    /**
     * Set while game records are being fetched and turned into a table, so a second activation
     * does not start another load.
     */
    private boolean loadingRecords;
    /**
     * Set by every close path; click handlers and loadGameRecords check it and do nothing once it
     * is true.
     */
    private boolean closed;
    /**
     * Table id of the game row that started the current record fetch, passed on to createTable.
     */
    private long pendingTableId;
    /**
     * Starts at 1 and is raised once per loaded profile; both table models are built with the same
     * number.
     */
    private long historyVersion = 1L;

    /**
     * Top-level controls in the order buildControls creates them; empty until then, so findControl
     * finds nothing before it runs.
     */
    private List<Control> children = List.of();

    /**
     * These controls are created in buildControls; every method that sets their text or state
     * relies on it having run.
     */
    private Label nameLabel;
    private Label ratingLabel;
    private Label deviationLabel;
    private Label gamesPlayedLabel;
    private Label historyStatus;
    private Label gamesStatus;
    private Label actionStatus;
    private ChartControl historyChart;
    private VirtualTable historyTable;
    private VirtualTable gamesTable;
    private HistoryTableModel historyModel;
    private PlayerDetailCards gamesModel;
    private Button friendButton;
    private Button followButton;
    private Button blockButton;
    private Button closeButton;

    /**
     * Each callback is created in buildControls by wrapping a handler with uiCallback, and every
     * asynchronous answer reaches the dialog through one of them.
     */
    private Consumer<PlayerProfile> relationshipCallback;
    private Consumer<RequestResult> actionCallback;
    private Consumer<Integer> dialogCallback;
    private Consumer<List<GameRecordData>> recordsCallback;
    private Consumer<ComponentRenderer> gamesLoadedCallback;

    /**
     * Creates the dialog for one player in one time control category, but does not open it.
     *
     * @param favorite whether the player's name is shown with the favourite mark
     */
    PlayerDetailDialog(BoardGameApplication application, OnlinePlayService players, PlayerQuery query,
        TimeControlCategory category, boolean favorite)
    {
        // The title is built by a static helper because the instance fields are not yet set when
        // the base constructor runs; it reads the name from the service directly.
        super(application, PAGE_KEY, buildTitle(application, players, query), "playerDetail", false);
        this.players = Objects.requireNonNull(players, "players");
        this.localPlayerId = query.playerId();
        this.categoryCode = category.code();
        // Captured once; a player the service has no name for gets an empty string.
        this.playerName = playerNameOrEmpty(players, localPlayerId);
        this.timeControlCategory = application.localization.formatTimeControlCategory(category);
        this.ratingValue = query.rating();
        this.deviationValue = query.deviation();
        // A negative count from the query is shown as 0.
        this.gamesPlayed = Math.max(0, query.gamesPlayed());
        // An id of 0, or one equal to players.getMaxPlayers(), is treated as the player's own
        // view.
        boolean selfView = localPlayerId == 0 || localPlayerId == players.getMaxPlayers();
        // No relationship is looked up for the player's own profile.

        this.hasOpponent = !selfView;
        this.favorite = favorite;
    }

    /**
     * Opens the dialog through a {@link PlayerDetailOpener}.
     *
     * @param favorite whether the player's name is shown with the favourite mark
     */
    public static void show(BoardGameApplication application, PlayerQuery query, TimeControlCategory category,
        boolean favorite)
    {
        // Opening goes through PlayerDetailOpener rather than create.
        new PlayerDetailOpener(application, query, category, favorite).run();
    }

    /**
     * Creates the dialog and opens it on the given desktop.
     */
    static PlayerDetailDialog create(BoardGameApplication application, Desktop desktop,
        OnlinePlayService players, PlayerQuery query, TimeControlCategory category, boolean favorite)
    {
        // Construction only builds state; controls come later, when open calls buildControls, and
        // the result goes to a DialogResultHandler.
        PlayerDetailDialog dialog = new PlayerDetailDialog(application, players, query, category, favorite);
        dialog.open(desktop, new DialogResultHandler(application));
        return dialog;
    }

    private static String buildTitle(BoardGameApplication application, OnlinePlayService players, PlayerQuery query)
    {
        // Same name look-up as the constructor, so title and labels show the same name.
        String name = playerNameOrEmpty(players, query.playerId());
        // The "{0}" placeholder of the localized title is replaced with the name; for a title
        // "Player {0}" and name "P1" the result is "Player P1".
        return application.localization
            .ONLINE_PLAY_PLAYER_DETAIL_TITLE.get().replace("{0}", name);
    }

    private static String playerNameOrEmpty(OnlinePlayService players, int playerId)
    {
        // A null name from the service becomes "" so callers never handle null.
        return java.util.Objects.requireNonNullElse(players.getPlayerName(playerId), "");
    }

    @Override
    protected List<Control> buildControls()
    {
        // Callbacks are created before the controls, and every later request passes one of these
        // fields rather than a fresh lambda.
        this.relationshipCallback = uiCallback(this::onRelationshipLoaded);
        this.actionCallback = uiCallback(this::applyRelationshipResult);
        this.dialogCallback = uiCallback(this::onConfirmResult);
        this.recordsCallback = uiCallback(this::onRecordsLoaded);
        this.gamesLoadedCallback = uiCallback(this::onGamesLoaded);

        // The order of this list is the order findControl searches the controls.
        Control outcome = fallbackOutcome();
        Control rating = buildRatingsPanel();
        Control tabs = buildTabsPanel();
        Control buttons = buildActionBar();

        // The action status starts empty and is the last child, after the buttons.
        this.actionStatus = buildStatusLabel(key("action.status"), playerName, "");
        this.children = List.of(outcome, rating, tabs, buttons, actionStatus);
        return children;
    }

    HistoryTableModel getHistoryModel() { return historyModel; }

    PlayerDetailCards getGamesModel() { return gamesModel; }

    /**
     * Returns the first match in children order, or null when no child holds the key.
     */
    Control findControl(SemanticKey key)
    {
        for (Control child : children)
        {
            Control found = child.findByKey(key);
            if (found != null) return found;
        }
        return null;
    }

    @Override
    protected void onReload()
    {
        // A reload closes the window instead of rebuilding it, marking it closed first so pending
        // clicks are ignored.
        this.closed = true;
        close();
    }

    @Override
    protected boolean confirmDismiss()
    {
        // Dismissing is always allowed; marking closed stops later clicks and game loads.
        this.closed = true;
        return true;
    }

    @Override
    protected void markClosed()
    { this.closed = true; }

    @Override
    protected boolean isModal() { return false; }

    @Override
    protected Size getPreferredSize()
    { return Size.of(WIDTH, HEIGHT); }

    @Override
    protected void refreshData()
    {
        // The history table is reset on every refresh, before the connection check.
        historyTable.reset();
        // While disconnected, both tabs, the action status and the disabled buttons show the
        // not-connected message and nothing is requested.
        if (!players.isConnected())
        {
            String message = application.localization
                .ONLINE_PLAY_NOT_CONNECTED.get();
            historyStatus.setText(Text.of(message));
            gamesStatus.setText(Text.of(message));
            setActionStatus(message);
            disableButtons(message);
            return;
        }

        // The profile answer goes to onRelationshipLoaded, which fills the history chart, both
        // tables and the rating labels.
        players.requestTables(localPlayerId, categoryCode, this.relationshipCallback);
        // A null request only looks the relationship up, and the empty label gives the result
        // message no context.
        if (hasOpponent) lookupRelationship(null, "");
    }

    // ───────────────────────── Header ─────────────────────────

    private Control fallbackOutcome()
    {
        // Builds the header: a monogram beside a column of the player's name and category.
        SemanticKey monogram = key("monogram");
        MonogramControl fallback = new MonogramControl(monogram, playerName);

        SemanticKey subject = key("subject");
        // The accessible name is the plain name while the shown text may carry the favourite star.
        nameLabel = buildStatusLabel(subject, playerName, displayName());
        Label category = buildStatusLabel(key("category"), timeControlCategory, timeControlCategory);
        Control panel = Column.builder(List.of(nameLabel, category)).build();
        return Row.builder(List.of(fallback, panel)).build();
    }

    // ───────────────────────── Ratings panel ─────────────────────────

    private Control buildRatingsPanel()
    {
        BoardGameLocalization localization = application.localization;
        String ratingTitle = localization.ONLINE_PLAY_RATINGS_RATING.get();
        String deviationTitle = localization.ONLINE_PLAY_RATINGS_RATING_DEVIATION.get();
        // The games-played title carries the category in parentheses, for example "Games played
        // (Blitz)".
        String gamesTitle = localization.ONLINE_PLAY_RATINGS_GAMES_PLAYED.get()
            + " (" + timeControlCategory + ")";

        // The raw values go through RatingChartData.displayRating, the same as the history rows
        // use.
        String ratingValue = formatRating(this.ratingValue);
        ratingLabel = buildStatusLabel(key("rating.value"), ratingTitle, ratingValue);
        String deviationValue = formatRating(this.deviationValue);
        deviationLabel = buildStatusLabel(key("deviation.value"), deviationTitle, deviationValue);
        String gamesValue = Integer.toString(gamesPlayed);
        gamesPlayedLabel = buildStatusLabel(key("gamesPlayed.value"), gamesTitle, gamesValue);

        List<FormRow> rows = List.of(
            buildStatRow(ratingTitle, ratingLabel),
            buildStatRow(deviationTitle, deviationLabel),
            buildStatRow(gamesTitle, gamesPlayedLabel));
        return Form.builder(rows).build();
    }

    private static FormRow buildStatRow(String title, Control value)
    {
        // Each stat row pairs a plain title label with the value label so the value can be updated
        // on its own later.
        Label label = Label.builder(Text.of(title)).build();
        FormRowBuilder row = FormRow.builder(value);
        row.label(label);
        return row.build();
    }

    // ───────────────────────── Tabs ─────────────────────────

    private Control buildTabsPanel()
    {
        BoardGameLocalization localization = application.localization;

        // ── History tab ──
        String historyLabel = localization.PROFILE_RATING_HISTORY.get();
        // The status shows the loading text until the profile answer replaces it.
        this.historyStatus = buildStatusLabel(key("history.status"), historyLabel, localization.LOADING.get());

        ChartLabels chartLabels = new ChartLabels(
            localization.PROFILE_CHART_NO_RATING_HISTORY.get(),
            localization.PROFILE_CHART_PEAK.get());
        // The chart starts empty; onRelationshipLoaded replaces its series.
        this.historyChart = ChartControl.create(key("history.chart"), historyLabel, RatingChartData.empty(), chartLabels);

        // A model with no rows stands until the first profile answer swaps in a new one.
        this.historyModel = new HistoryTableModel(historyVersion, List.of(), historyHeaders());
        VirtualTableBuilder historyBuilder = VirtualTable.builder(key("history.table"), historyLabel, historyModel);
        historyBuilder.visibleRows(HISTORY_VISIBLE_ROWS);
        historyBuilder.rowHeight(HISTORY_ROW_HEIGHT);
        this.historyTable = historyBuilder.build();

        List<Control> historyChildren = List.of(historyStatus, historyChart.control(), historyTable);
        SemanticKey historyTabKey = key("history.tab");
        TabPage historyTab = buildTab(historyTabKey, "history", historyLabel, historyChildren);

        // ── Recent games tab ──
        String gamesLabel = localization.ONLINE_PLAY_PLAYER_DETAIL_RECENT_GAMES.get();
        this.gamesStatus = buildStatusLabel(key("games.status"), gamesLabel, localization.LOADING.get());
        // Built with the same version number as the history model.
        this.gamesModel = new PlayerDetailCards(historyVersion, List.of(), gamesLabel);
        VirtualTableBuilder gamesBuilder = VirtualTable.builder(key("games.table"), gamesLabel, gamesModel);
        gamesBuilder.visibleRows(GAMES_VISIBLE_ROWS);
        // Game cards are given a fixed item height of 52.
        gamesBuilder.itemHeight(52);
        gamesBuilder.singleSelection();
        // Activating a row fetches the player's records to open that game.
        gamesBuilder.onActivate((RowActivationListener) this::onRowActivated);
        // A selection that asks for it opens the game the same way activation does.
        gamesBuilder.onSelect((RowSelectionListener) this::onRowSelected);
        this.gamesTable = gamesBuilder.build();

        List<Control> gamesChildren = List.of(gamesStatus, gamesTable);
        SemanticKey gamesTabKey = key("games.tab");
        TabPage gamesTab = buildTab(gamesTabKey, "games", gamesLabel, gamesChildren);

        List<TabHeader> tabStrip = List.of(
            new TabHeader(historyTabKey, historyLabel, historyLabel),
            new TabHeader(gamesTabKey, gamesLabel, gamesLabel));
        List<TabPage> tabSet = List.of(historyTab, gamesTab);
        // The strip starts on the history tab.
        TabStrip strip = TabStrip.builder(key("tabs.strip"), playerName, tabStrip, historyTabKey).build();

        SemanticKey tabSetKey = key("tabs.view");
        return new TabView(tabSetKey, playerName, strip, tabSet);
    }

    private TabPage buildTab(SemanticKey tabKey, String prefix, String title, List<Control> children)
    {
        // The page key is built from the prefix, so "history" gives key("history.page").
        Column page = Column.builder(children).build();
        SemanticKey pageKey = key(prefix + ".page");
        return new TabPage(tabKey, pageKey, title, page);
    }

    // ───────────────────────── Action bar ─────────────────────────

    private Control buildActionBar()
    {
        BoardGameLocalization localization = application.localization;
        // One appearance is shared by the friend, follow and block buttons, with muted emphasis
        // when there is no opponent.
        ButtonAppearance friendStyle = ControlStates.create(
            false, hasOpponent ? Emphasis.NORMAL : Emphasis.MUTED,
            localization.ANNOTATIONS_DISABLED_WORKING.get());

        String addFriend = localization.ONLINE_PLAY_PLAYER_DETAIL_ADD_FRIEND.get();
        // The list holds every label updateButtons can set on the friend button; the follow and
        // block lists below do the same for their buttons.
        List<String> friendStates = List.of(addFriend,
            localization.ONLINE_PLAY_PLAYER_DETAIL_UNFRIEND.get(),
            localization.ONLINE_PLAY_PLAYER_DETAIL_FRIEND_INVITE_SENT.get(),
            localization.ONLINE_PLAY_PLAYER_DETAIL_FRIEND_INVITE_RECEIVED.get());
        friendButton = buildToggleButton("friend.button", addFriend, this::onFriendClicked,
            friendStyle, friendStates);

        String follow = localization.ONLINE_PLAY_PLAYER_DETAIL_FOLLOW.get();
        List<String> followStates = List.of(follow,
            localization.ONLINE_PLAY_PLAYER_DETAIL_FOLLOWING.get(),
            localization.ONLINE_PLAY_PLAYER_DETAIL_UNFOLLOW.get());
        followButton = buildToggleButton("follow.button", follow, this::onFollowClicked,
            friendStyle, followStates);

        String block = localization.ONLINE_PLAY_PLAYER_DETAIL_BLOCK.get();
        List<String> blockStates = List.of(block, localization.ONLINE_PLAY_PLAYER_DETAIL_UNBLOCK.get());
        blockButton = buildToggleButton("block.button", block, this::onBlockClicked, friendStyle, blockStates);

        // The close button passes null states, so buildToggleButton sets no sizing labels for it.
        closeButton = buildToggleButton("close.button", localization.ONLINE_PLAY_TOURNAMENT_CLOSE.get(),
            this::onCloseClicked, ButtonAppearance.STANDARD, null);

        RowBuilder row = Row.builder(List.of(friendButton, followButton, blockButton, closeButton));
        row.key(key("actions"));
        // The buttons sit in one row aligned to the end with medium padding.
        return AlignedPanel.builder(row.build()).alignment(Alignment.END).padding(Padding.MEDIUM).build();
    }

    private Button buildToggleButton(String key, String text, ActionHandler action, ButtonAppearance source, List<String> states)
    {
        // The string parameter shadows the method name; key(key) still calls the method and turns
        // it into a semantic key.
        ButtonBuilder builder = Button.builder(key(key));
        builder.text(text);
        if (states != null) builder.sizingLabels(states);
        builder.onAction(action);
        builder.appearance(source);
        return builder.build();
    }

    // ───────────────────────── Data ─────────────────────────

    private void onRelationshipLoaded(PlayerProfile profile)
    {
        BoardGameLocalization localization = application.localization;

        // With no profile, both tabs show one message naming both tabs, and the models, chart and
        // rating labels keep what they had.
        if (profile == null)
        {
            String history = DialogMessages.cleanTitle(localization.PROFILE_RATING_HISTORY.get());
            String games = DialogMessages.cleanTitle(
                localization.ONLINE_PLAY_PLAYER_DETAIL_RECENT_GAMES.get());
            String placeholder = DialogMessages.formatMessage(
                localization.ONLINE_PLAY_PLAYER_DETAIL_NOT_LOADED.get(), history, games);

            historyStatus.setText(Text.of(placeholder));
            gamesStatus.setText(Text.of(placeholder));
            return;
        }

        // History rows come from the profile's rating history and game cards from its recent
        // games.
        List<PlayerDetail> entries = buildHistoryRows(profile.ratingHistory());
        List<RecentGameRow> gameCards = buildGameRows(profile.recentGames());

        // The version is raised before either model is built, so both new models carry the same
        // new number.
        historyVersion++;

        this.historyModel = new HistoryTableModel(historyVersion, entries, historyHeaders());
        historyTable.setModel(historyModel);
        historyChart.replaceSeries(buildChart(entries));

        String gamesLabel = localization.ONLINE_PLAY_PLAYER_DETAIL_RECENT_GAMES.get();
        this.gamesModel = new PlayerDetailCards(historyVersion, gameCards, gamesLabel);
        gamesTable.setModel(gamesModel);

        // The first entry of the history supplies the current rating and deviation.
        RatingEntry latest = entries.isEmpty() ? null : profile.ratingHistory().getFirst();
        if (latest != null)
        {
            ratingLabel.setText(Text.of(formatRating(latest.rating())));
            deviationLabel.setText(Text.of(formatRating(latest.deviation())));
            // Games played is the length of the whole history, not the shown rows; 80 entries show
            // "80" though the table stops at 50.
            gamesPlayedLabel.setText(Text.of(Integer.toString(profile.ratingHistory().size())));
        }

        String historyEmpty = localization.ONLINE_PLAY_RATINGS_HISTORY_EMPTY.get();
        String gamesEmpty = emptyTableMessage();
        // A status is cleared once its table has rows and otherwise shows the empty message.
        historyStatus.setText(Text.of(entries.isEmpty() ? historyEmpty : ""));
        gamesStatus.setText(Text.of(gameCards.isEmpty() ? gamesEmpty : ""));
    }

    private String emptyTableMessage()
    {
        BoardGameLocalization localization = application.localization;
        // Title and hint are joined with a spaced em dash.
        return localization.ONLINE_PLAY_EMPTY_TABLE_LIST_TITLE.get()
            + " \u2014 " + localization.ONLINE_PLAY_EMPTY_TABLE_LIST_HINT.get();
    }

    static List<PlayerDetail> buildHistoryRows(List<RatingEntry> source)
    {
        // A null or empty source gives an empty list.
        if (source == null || source.isEmpty()) return List.of();
        // Only the first MAX_RECORDS entries of the source are read.
        int count = Math.min(MAX_RECORDS, source.size());
        ArrayList<PlayerDetail> rows = new ArrayList<>(count);
        // The first entries of the source are read back to front, so the rows run in the
        // opposite order to the source list.

        for (int i = 0; i < count; i++)
        {
            // For count 3, i = 0, 1, 2 reads source indexes 2, 1, 0; with 60 entries, indexes 0 to
            // 49 are read and row 1 comes from index 49.
            RatingEntry entry = source.get(count - i - 1);
            // A null entry is skipped but the rank still follows i, so ranks can have gaps; a null
            // at source index 1 of three leaves ranks 1 and 3.
            if (entry == null) continue;
            String rank = Integer.toString(i + 1);
            int rating = entry.rating();
            String ratingText = formatRating(rating);
            // The change is taken between the display values of rating and previous rating, the
            // same scale as the rating column.
            int delta = RatingChartData.displayRating(rating) - RatingChartData.displayRating(entry.previousRating());
            // Zero and positive changes get a plus sign: 12 gives "+12", 0 gives "+0", -7 gives
            // "-7".
            String deltaText = delta >= 0 ? "+" + delta : Integer.toString(delta);
            // A non-positive timestamp gives an empty date.
            String dateText = formatDate(entry.recordedAt());
            rows.add(new PlayerDetail(rank, ratingText, deltaText, dateText, rating, entry.previousRating()));
        }
        // The returned list is an immutable copy.
        return List.copyOf(rows);
    }

    static RatingChartData buildChart(List<PlayerDetail> rows)
    {
        // No rows give the empty chart.
        if (rows.isEmpty()) return RatingChartData.empty();
        int total = rows.size();
        // Only the last 200 rows are plotted; 250 rows give start 50 and rows 50 to 249, while the
        // at most 50 rows from buildHistoryRows are all plotted.
        int points = Math.min(total, 200);
        int start = total - points;
        int[] ratings = new int[points];
        int[] previousRatings = new int[points];
        // Ratings and previous ratings are filled as parallel arrays in row order.
        for (int i = 0; i < points; i++)
        {
            PlayerDetail row = rows.get(start + i);
            ratings[i] = row.rating();
            previousRatings[i] = row.previousRating();
        }
        return RatingChartData.of(ratings, previousRatings);
    }

    private List<String> historyHeaders()
    {
        BoardGameLocalization localization = application.localization;
        // Four column titles: rank, rating, change (Greek capital delta) and date, in the order of
        // the history row's text fields.
        return List.of("#",
            localization.ONLINE_PLAY_RATINGS_RATING.get(), "\u0394",
            localization.DATE.get());
    }

    /**
     * The first {@link #MAX_GAME_CARDS} games, skipping entries without a table id and
     * repeats of a table already listed.
     */
    private List<RecentGameRow> buildGameRows(List<GameSummary> source)
    {
        // A null or empty source gives no cards.
        if (source == null || source.isEmpty()) return List.of();
        int count = Math.min(MAX_GAME_CARDS, source.size());
        ArrayList<RecentGameRow> cards = new ArrayList<>(count);
        // Table ids already turned into cards.
        HashSet<Long> names = new HashSet<>();
        for (int i = 0; i < count; i++)
        {
            GameSummary record = source.get(i);
            if (record == null) continue;
            long tableId = record.tableId();
            // Ids of zero or below are skipped, and add returns false for a repeat; ids 7, 0, 7, 9
            // give cards for 7 and 9. Entries skipped this way are not made up from entries past
            // the first twenty.
            if (tableId <= 0 || !names.add(tableId)) continue;
            cards.add(buildGameRow(record));
        }
        return List.copyOf(cards);
    }

    private RecentGameRow buildGameRow(GameSummary record)
    {
        BoardGameLocalization localization = application.localization;
        int first = record.firstPlayerId();
        int second = record.secondPlayerId();

        // When the shown player is the first player the opponent is the second, otherwise the
        // first; with first 12 and second 30, showing 12 gives opponent 30 and showing 30 gives
        // 12.
        boolean blackIsLocal = first == localPlayerId;
        int opponentId = blackIsLocal ? second : first;
        // Opponent id 0 is shown as an em dash instead of a looked-up name.
        String opponentName = opponentId == 0 ? EM_DASH : playerNameOrEmpty(players, opponentId);

        String versus = localization.ONLINE_PLAY_CARD_VERSUS.get();
        // The title reads "name  versus  opponent" with the localized versus word.
        String title = playerName + "  " + versus + "  " + opponentName;
        // Outcome code and its label both come from PlayerDetailCards.
        int outcome = PlayerDetailCards.outcome(localPlayerId, record);
        String outcomeText = PlayerDetailCards.resultLabel(outcome);
        String categoryText = localization.formatTimeControlCategory(
            TimeControlCategory.fromCode(record.timeControlCode()));
        String modeText = record.isRated() ? localization.ONLINE_PLAY_FIELD_RATED.get()
            : localization.ONLINE_PLAY_CARD_CASUAL.get();
        String dateText = formatDate(record.finishedAt());

        // The date is added only when present, so a game with no finish time shows just category
        // and mode.
        String details = categoryText + FIELD_SEPARATOR + modeText;
        if (!dateText.isEmpty()) details += FIELD_SEPARATOR + dateText;
        long tableId = record.tableId();
        // The card's row id is the table id, which loadGameRecords later looks up.
        return new RecentGameRow(tableId, outcome, title, outcomeText, details);
    }

    // ───────────────────────── Actions ─────────────────────────

    /**
     * Sends one relationship request; a {@code null} request only looks the relationship up.
     * The buttons stay disabled until the answer arrives.
     */
    private void lookupRelationship(Packet request, String actionLabel)
    {
        // busy is set before anything else, and pendingRequest is cleared because any confirmation
        // is over by now.
        busy = true;
        pendingRequest = null;
        pendingConfirmTitle = "";
        pendingActionLabel = actionLabel;
        String working = application.localization.ANNOTATIONS_DISABLED_WORKING.get();
        disableButtons(working);
        // The loading text is shown only for a real request; a bare look-up leaves the action
        // status as it was.
        if (request != null) setActionStatus(application.localization.LOADING.get());

        try
        {
            // The answer arrives through actionCallback, which runs applyRelationshipResult.
            players.sendFriendRequest(localPlayerId, request, this.actionCallback);
        }
        catch (RuntimeException failed)
        {
            DialogMessages.reportError(application, LOOKUP_ERROR_MESSAGE, failed);
            // A failure thrown while sending is settled at once: status 6 for a bare look-up,
            // status 2 for a real request.
            applyRelationshipResult(RequestResult.failed(request == null ? 6 : 2));
        }
    }

    /**
     * Settles a relationship request: status 1 carries the relationship, 5 a refusal worded
     * by the server, 6 a look-up that could not be sent; the rest are failures.
     */
    private void applyRelationshipResult(RequestResult relationshipResult)
    {
        // busy is cleared for every status, so the buttons can be used again after any answer.
        this.busy = false;
        String message;
        // The context is taken and cleared so a later answer never reuses it.
        String context = pendingActionLabel;
        pendingActionLabel = "";

        switch (relationshipResult.status())
        {
            case 1 -> {
                // Status 1 stores the new relationship, and the favourite star follows the
                // friendship flag.
                relationship = relationshipResult.relationship();
                this.favorite = relationship.isFriend();
                String outcome = relationship.message();
                String shown = localizeServerMessage(outcome);
                // An empty server message leaves the action status empty; otherwise the localized
                // text is combined with the context.
                message = outcome.isEmpty() ? "" : WarningDialogs.buildMessage(application, context, shown);
            }
            case 5 ->
            {
                String outcome = localizeServerMessage(relationshipResult.message());
                message = WarningDialogs.buildMessage(application, context, outcome);
            }
            case 6 ->
            {
                // Status 6 keeps the old relationship and stores the message so updateButtons can
                // show it while no relationship is known.
                message = notLookedUpMessage();
                lookupMessage = message;
            }
            default -> {
                // Statuses 2, 3, 4 and any other unhandled value are described by describeError.
                String outcome = describeError(relationshipResult.status());
                message = WarningDialogs.buildMessage(application, context, outcome);
            }
        }

        // The buttons are reconfigured after every status, including failures.
        updateButtons();

        setActionStatus(message);
    }

    /** The message for a request that failed with the given status. */
    private String describeError(int errorCode)
    {
        BoardGameLocalization localization = application.localization;
        // Status 2 means not reached, 3 refused and 4 unsynced; any other value gets the
        // not-connected warning with the game name filled in.
        return switch (errorCode)
        {
            case 2 -> localization.ONLINE_PLAY_PLAYER_DETAIL_NOT_REACHED.get();
            case 3 -> localization.ONLINE_PLAY_PLAYER_DETAIL_REFUSED.get();
            case 4 -> localization.ONLINE_PLAY_PLAYER_DETAIL_UNSYNCED.get();
            default -> {
                String noun = localization.GAME_NAME.get();
                yield DialogMessages.formatMessage(
                    localization.WARNING_NOT_CONNECTED.get(), noun);
            }
        };
    }

    /**
     * Replaces a refusal the server worded itself with the localized text for it; any other
     * message is returned unchanged.
     */
    private String localizeServerMessage(String message)
    {
        BoardGameLocalization localization = application.localization;
        // Only exact matches are replaced; any other text is shown as the server sent it.
        if (DENIED_MESSAGE.equals(message)) return localization.ONLINE_PLAY_PLAYER_DETAIL_DENIED.get();
        if (DENIED_UNSYNCED_MESSAGE.equals(message))
            return localization.ONLINE_PLAY_PLAYER_DETAIL_DENIED_UNSYNCED.get();
        if (FOLLOW_CAP_MESSAGE.equals(message))
            return localization.ONLINE_PLAY_PLAYER_DETAIL_FOLLOW_CAP.get();
        if (RATE_LIMITED_MESSAGE.equals(message))
            return localization.ONLINE_PLAY_PLAYER_DETAIL_RATE_LIMITED.get();
        return message;
    }

    /**
     * The message shown on the buttons when the relationship could not be looked up, naming
     * the buttons it concerns.
     */
    private String notLookedUpMessage()
    {
        BoardGameLocalization localization = application.localization;
        // The three button labels are cleaned before they are put into the message.
        String add = DialogMessages.cleanTitle(localization.ONLINE_PLAY_PLAYER_DETAIL_ADD_FRIEND.get());
        String follow = DialogMessages.cleanTitle(localization.ONLINE_PLAY_PLAYER_DETAIL_FOLLOW.get());
        String block = DialogMessages.cleanTitle(localization.ONLINE_PLAY_PLAYER_DETAIL_BLOCK.get());
        String noun = localization.GAME_NAME.get();
        return DialogMessages.formatMessage(localization.ONLINE_PLAY_PLAYER_DETAIL_NOT_LOOKED_UP.get(),
            add, follow, block, noun);
    }

    private void updateButtons()
    {
        // The name label is refreshed first because favorite may have just changed.
        nameLabel.setText(Text.of(displayName()));
        // Without a relationship all three buttons are disabled, with the look-up failure message
        // if one was stored and the working text otherwise.
        if (relationship == null)
        {
            String tip = application.localization.ANNOTATIONS_DISABLED_WORKING.get();
            disableButtons(lookupMessage.isEmpty() ? tip : lookupMessage);
            return;
        }

        BoardGameLocalization localization = application.localization;
        boolean friend = relationship.isFriend();
        boolean request = relationship.hasSentInvite() || relationship.hasReceivedInvite();

        // The friend button stays usable for a friend, and is disabled while an invitation
        // is pending in either direction.

        LocalizedString friendLabel = localization.ONLINE_PLAY_PLAYER_DETAIL_ADD_FRIEND;
        if (friend) friendLabel = localization.ONLINE_PLAY_PLAYER_DETAIL_UNFRIEND;
        else if (relationship.hasSentInvite()) friendLabel = localization.ONLINE_PLAY_PLAYER_DETAIL_FRIEND_INVITE_SENT;
        else if (relationship.hasReceivedInvite()) friendLabel = localization.ONLINE_PLAY_PLAYER_DETAIL_FRIEND_INVITE_RECEIVED;

        // The sent-invite text is used when an invite was sent, otherwise the received-invite
        // text; it is only shown while the button is disabled.
        String friendDisabled = relationship.hasSentInvite()
            ? localization.ONLINE_DISABLED_INVITE_SENT.get()
            : localization.ONLINE_DISABLED_INVITE_RECEIVED.get();
        // Enabled for a friend or when no invite is pending; a friend with a pending invite stays
        // enabled, a non-friend with a sent invite is disabled.
        configureButton(friendButton, friendLabel.get(), friend || !request, friendDisabled);

        LocalizedString followLabel = localization.ONLINE_PLAY_PLAYER_DETAIL_FOLLOW;
        // For a friend the follow button reads Following and is disabled.
        if (friend) followLabel = localization.ONLINE_PLAY_PLAYER_DETAIL_FOLLOWING;
        else if (relationship.isFollowing()) followLabel = localization.ONLINE_PLAY_PLAYER_DETAIL_UNFOLLOW;

        configureButton(followButton, followLabel.get(), !friend,
            localization.ONLINE_DISABLED_FRIENDS_FOLLOW.get());

        String blockLabel = (relationship.isBlocked() ? localization.ONLINE_PLAY_PLAYER_DETAIL_UNBLOCK
            : localization.ONLINE_PLAY_PLAYER_DETAIL_BLOCK).get();
        // Block is always enabled once the relationship is known.
        configureButton(blockButton, blockLabel, true, "");
    }

    private void configureButton(Button button, String label, boolean enabled, String disabledText)
    {
        button.setText(Text.of(label));
        // Focus moves to the close button before a button is disabled.
        if (!enabled) button.passFocusTo(closeButton);
        BoardGames.UserInterface.Components.ControlStates.applyText(button, enabled, disabledText);
    }

    private void disableButtons(String disabledText)
    {
        // Only the three relationship buttons are disabled; the close button always stays usable.
        for (Button button : List.of(friendButton, followButton, blockButton))
        {
            button.passFocusTo(closeButton);
            BoardGames.UserInterface.Components.ControlStates.applyText(button, false, disabledText);
        }
    }

    /**
     * Shows the star prefix only while favorite is set.
     */
    private String displayName()
    { return favorite ? FAVORITE_PREFIX + playerName : playerName; }

    // ───────────────────────── Buttons ─────────────────────────

    private void onFriendClicked(ActionEvent event)
    {
        // Clicks are ignored after closing, before the first relationship answer and while a
        // request or question is open.
        if (closed || relationship == null || busy) return;
        BoardGameLocalization localization = application.localization;
        // Removing a friend asks first, while adding one is sent directly; with an invite pending
        // in either direction the click does nothing.
        if (relationship.isFriend())
        {
            confirmThen(localization.ONLINE_PLAY_PLAYER_DETAIL_CONFIRM_UNFRIEND.get(),
                localization.ONLINE_PLAY_PLAYER_DETAIL_UNFRIEND.get(),
                new UnfriendRequest(localPlayerId));
        }
        else if (!(relationship.hasSentInvite() || relationship.hasReceivedInvite()))
        {
            lookupRelationship(new FriendRequest(localPlayerId),
                localization.ONLINE_PLAY_PLAYER_DETAIL_ADD_FRIEND.get());
        }
    }

    private void onFollowClicked(ActionEvent event)
    {
        // A friend cannot be followed or unfollowed here, so the click is ignored.
        if (closed || relationship == null || busy) return;
        if (relationship.isFriend()) return;

        BoardGameLocalization localization = application.localization;
        Packet request;
        String label;
        // The request toggles the current state: unfollow when following, follow otherwise.
        if (relationship.isFollowing())
        {
            request = new UnfollowRequest(localPlayerId);
            label = localization.ONLINE_PLAY_PLAYER_DETAIL_UNFOLLOW.get();
        }
        else
        {
            request = new FollowRequest(localPlayerId);
            label = localization.ONLINE_PLAY_PLAYER_DETAIL_FOLLOW.get();
        }
        lookupRelationship(request, label);
    }

    private void onBlockClicked(ActionEvent event)
    {
        if (closed || relationship == null || busy) return;
        BoardGameLocalization localization = application.localization;
        // Both blocking and unblocking ask first.
        if (relationship.isBlocked())
        {
            confirmThen(localization.ONLINE_PLAY_PLAYER_DETAIL_CONFIRM_UNBLOCK.get(),
                localization.ONLINE_PLAY_PLAYER_DETAIL_UNBLOCK.get(),
                new UnblockRequest(localPlayerId));
        }
        else
        {
            confirmThen(localization.ONLINE_PLAY_PLAYER_DETAIL_CONFIRM_BLOCK.get(),
                localization.ONLINE_PLAY_PLAYER_DETAIL_BLOCK.get(),
                new BlockRequest(localPlayerId));
        }
    }

    private void confirmThen(String confirmation, String writingTitle, Packet request)
    {
        // Without a desktop no question is shown and no state changes.
        Desktop desktop = desktop();
        if (desktop == null) return;
        BoardGameLocalization localization = application.localization;
        // The "{0}" placeholder of the confirmation text is replaced with the player's name.
        MessageDialogBuilder dialog = MessageDialog.builder(CONFIRMATION_KEY, writingTitle, confirmation.replace("{0}", playerName));
        String warning = localization.DIALOG_WARNING.get();
        dialog.icon(MessageIcon.WARNING, warning);
        dialog.option(localization.DIALOG_YES.get(), YES_RESULT);
        dialog.option(localization.DIALOG_NO.get(), NO_RESULT);
        // No is the default answer.
        dialog.defaultOption(NO_RESULT);

        // When the question cannot be shown nothing is pending; otherwise the request is held
        // until onConfirmResult receives the answer through dialogCallback.
        if (!dialog.build().show(desktop, this.dialogCallback)) return;
        busy = true;
        pendingRequest = request;
        pendingConfirmTitle = writingTitle;
        // The buttons are disabled with the window-open text while the question is open.
        String working = application.localization.DIALOG_DISABLED_WINDOW_OPEN.get();
        disableButtons(working);
    }

    private void onConfirmResult(Integer result)
    {
        // The pending state is read and cleared before the answer is checked, so every answer
        // leaves it reset.
        Packet request = pendingRequest;
        String context = pendingConfirmTitle;
        pendingRequest = null;
        pendingConfirmTitle = "";
        busy = false;
        // Anything but Yes, including a null answer or no pending request, just restores the
        // buttons; answer 1 ends here.
        if (request == null || result == null || result != YES_RESULT)
        {
            updateButtons();
            return;
        }
        // A confirmed request is sent with the confirmation title as its context.
        lookupRelationship(request, context);
    }

    private void onCloseClicked(ActionEvent event)
    {
        // Marked closed before closing so any later clicks are ignored.
        closed = true;
        close();
    }

    // ───────────────────────── Games list ─────────────────────────

    private void onRowActivated(RowActivationEvent event)
    { loadGameRecords(event.rowId()); }

    /** A selection opens the row only when it carries the open-on-select property. */
    private void onRowSelected(RowSelectionEvent row)
    {
        // The row's property is read as a Boolean; only true opens the game.
        if (!(Boolean) row.properties().get(SELECTED_KEY)) return;
        loadGameRecords(row.rowId());
    }

    /**
     * Fetches the player's game records so the chosen game can be opened; rows without a
     * card are ignored.
     */
    private void loadGameRecords(long tableId)
    {
        // Ignored once closed or while another load is running.
        if (closed || loadingRecords) return;
        // Row ids with no card in the current model are ignored.
        if (gamesModel.cardFor(tableId) == null) return;

        BoardGameLocalization localization = application.localization;
        // While disconnected only a message is shown and the loading flag stays clear.
        if (!players.isConnected())
        {
            setActionStatus(localization.ONLINE_PLAY_NOT_CONNECTED.get());
            return;
        }

        // The flag stays set until onRecordsLoaded fails or onGamesLoaded runs.
        loadingRecords = true;
        pendingTableId = tableId;
        setActionStatus(localization.LOADING.get());
        // All of the player's records are fetched; the chosen table is picked out later by
        // createTable.
        players.fetchGames(localPlayerId, this.recordsCallback);
    }

    private void onRecordsLoaded(List<GameRecordData> records)
    {
        // No records clears the loading flag and shows the not-loaded message.
        if (records == null || records.isEmpty())
        {
            loadingRecords = false;
            setActionStatus(application.localization
                .ONLINE_PLAY_PLAYER_DETAIL_RECORDS_NOT_LOADED.get());
            return;
        }
        // The loading flag stays set while the service builds the table from the records and the
        // chosen table id.
        players.createTable(playerName, pendingTableId, records, this.gamesLoadedCallback);
    }

    private void onGamesLoaded(ComponentRenderer runnerUp)
    {
        loadingRecords = false;

        // A null result clears the flag and keeps the window open with the unable-to-load message.
        if (runnerUp == null)
        {
            setActionStatus(application.localization
                .FILE_LOAD_UNABLE_TO_LOAD.get());
            return;
        }
        // The window is marked closed before finish hands over the result.
        closed = true;
        finish(runnerUp);
    }

    // ───────────────────────── Status + formatting ─────────────────────────

    private void setActionStatus(String text)
    { actionStatus.setText(Text.of(text)); }

    private static Label buildStatusLabel(SemanticKey key, String accessibleName, String text)
    {
        // Status labels wrap their text and carry the given accessible name.
        LabelBuilder builder = Label.builder(key, accessibleName, Text.of(text));
        builder.textWrap(TextWrap.WRAP);
        return builder.build();
    }

    private static String formatRating(int rating)
    { return Integer.toString(RatingChartData.displayRating(rating)); }

    private static String formatDate(long milliseconds)
    {
        // Zero or negative timestamps give an empty string, which callers treat as no date.
        if (milliseconds <= 0L) return "";
        Instant instant = Instant.ofEpochMilli(milliseconds);
        return DATE_FORMAT.format(instant);
    }

    private static DateTimeFormatter createDateFormat()
    { return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZoneId.systemDefault()); }

    // ───────────────────────── Game collection ─────────────────────────

    /** Keeps letters, digits, spaces, '-' and '_'; falls back to "player". */
    static String sanitizeFileName(String name)
    {
        // Null or empty names go straight to the "player" fallback.
        if (name != null && !name.isEmpty())
        {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < name.length(); i++)
            {
                char c = name.charAt(i);
                // Character.isLetterOrDigit also accepts non-ASCII letters and digits; "a/b:c"
                // becomes "abc".
                if (Character.isLetterOrDigit(c) || c == ' ' || c == '-' || c == '_')
                {
                    builder.append(c);
                }
            }
            // Trimming after filtering means a name of only spaces or only dropped symbols, such
            // as "***", falls back to "player".
            String cleaned = builder.toString().trim();
            return cleaned.isEmpty() ? "player" : cleaned;
        }
        return "player";
    }

    /**
     * Reads the fetched records into a game collection, saves it next to the settings and
     * returns it with the 1-based position of the selected table (1 when it is not among them).
     * Returns {@code null} when no record could be read.
     */
    static ComponentRenderer buildGameCollection(BoardGameApplication application, GameType gameType, String playerName,
        long selectedTableId, List<GameRecordData> records)
    {
        // The list is sized for every record, though null, empty and unreadable records are left
        // out.
        int size = records.size();
        ArrayList<RecordedGame> games = new ArrayList<>(size);
        // Stays -1 until a read record carries the selected table id.
        int selectedIndex = -1;
        for (GameRecordData record : records)
        {
            if (record == null) continue;
            byte[] data = record.data();
            // Records with null or empty data are skipped without a report.
            if (data != null && data.length != 0)
            {
                // Each record gets a new game of the given type from the session, read from a
                // buffer wrapping its bytes.
                RecordedGame game = application.session.games.create(gameType);
                try
                {
                    game.read(Unpooled.wrappedBuffer(data));
                }
                catch (Exception failed)
                {
                    // An unreadable record is reported with its table id and skipped, so it takes
                    // no position in the collection.
                    DialogMessages.reportError(application,
                        "Failed to deserialise historical game record for player-detail collection, tableId="
                        + record.tableId(), failed);
                    continue;
                }
                // The index is taken before the add, so it is the game's 0-based position; if
                // several records share the id, the last one wins.
                if (record.tableId() == selectedTableId)
                {
                    selectedIndex = games.size();
                }
                games.add(game);
            }
        }
        // With no readable game nothing is saved and null is returned.
        if (games.isEmpty()) return null;

        // The same player name always gives the same file name, such as "P1.games", in the
        // settings data directory.
        String fileName = sanitizeFileName(playerName) + ".games";
        Path path = ((ApplicationSettings) application.settings).dataDirectory.resolve(fileName);
        GameCollection collection = new GameCollection(games, path, fileName);
        // A failed save is reported but the collection is still returned.
        try
        {
            GameCollectionFiles.save(collection, application.fileFormat, application.getGameLocation(), application);
        }
        catch (Exception failed)
        {
            DialogMessages.reportError(application, GAMES_SAVE_ERROR_MESSAGE, failed);
        }
        // The stored index is 0-based, so index 2 becomes position 3, and a missing selection
        // becomes position 1.
        int position = selectedIndex >= 0 ? selectedIndex + 1 : 1;
        return new ComponentRenderer(collection, position);
    }

}
