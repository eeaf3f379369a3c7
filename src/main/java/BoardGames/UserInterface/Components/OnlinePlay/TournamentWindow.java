package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.ActionHandler;
import ApplicationFramework.UserInterface.Toolkit.Controls.AlignedPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.Button;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlAvailability;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlColumn;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlRow;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlRowBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlStack;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlState;
import ApplicationFramework.UserInterface.Toolkit.Controls.FormLayout;
import ApplicationFramework.UserInterface.Toolkit.Controls.FormLayoutBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.FormSpacing;
import ApplicationFramework.UserInterface.Toolkit.Controls.HorizontalAlignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.LabeledField;
import ApplicationFramework.UserInterface.Toolkit.Controls.LabeledFieldBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Tab;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabPage;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabStrip;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabbedPane;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextLabel;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextLabelBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextStyle;
import ApplicationFramework.UserInterface.Toolkit.Controls.VerticalAlignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CellActivationEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CellAlignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualTable;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualTableBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Decoration;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;
import ApplicationFramework.UserInterface.Toolkit.Core.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextContent;
import ApplicationFramework.UserInterface.Toolkit.Desktop.WindowMode;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.BoardGameDialog;
import BoardGames.UserInterface.Themes.UiScale;

import BoardGamesCore.Online.Tournaments.GameLengthEstimator;
import BoardGamesCore.Online.Tournaments.RegistrationOptions;
import BoardGamesCore.Online.Tournaments.TournamentRules;
import BoardGamesCore.Settings.BoardGameLocalization;

import protocol.online.SeatRecord;
import protocol.online.TimeControl;
import protocol.online.TournamentFormat;
import protocol.online.TournamentGame;
import protocol.online.TournamentStanding;
import protocol.online.TournamentStatus;
import protocol.online.requests.RegisterRequest;
import protocol.online.requests.StartRequest;
import protocol.online.requests.TableRequest;
import protocol.online.requests.WithdrawRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * Tournament detail window.
 *
 * <p>The window shows the tournament details, scoreboard and games, with buttons to register, withdraw, start the
 * tournament or close the window.</p>
 */
public final class TournamentWindow extends BoardGameDialog<TournamentGame> {
    
    /** Prefix of the dialog key. */
    static final String KEY_PREFIX = "onlineTournament";
    
    /** Persisted window identifier. */
    static final String WINDOW_ID = "OnlineTournamentWindow";
    
    /** Action name for registering. */
    static final String REGISTER_ACTION = "OnlinePlayRegisterForOnlineTournament";
    
    /** Action name for withdrawing. */
    static final String WITHDRAW_ACTION = "OnlinePlayUnregisterFromOnlineTournament";
    
    /** Action name for starting the tournament. */
    static final String START_ACTION = "OnlinePlayStartOnlineTournament";
    
    /** Action name for listing tournaments. */
    static final String LIST_ACTION = "OnlinePlayListOnlineTournaments";
    
    /** Number of games shown on one page of the game list. */
    static final int PAGE_SIZE = 20;
    
    /** Initial window width in pixels. */
    static final int WIDTH = 540;
    
    /** Initial window height in pixels. */
    static final int HEIGHT = 460;
    
    /** Zero-based row of the winner entry on the details page. */
    static final int WINNER_ROW_INDEX = 9;
    
    /** Height of one scoreboard and game-list row, in pixels. */
    private static final int ROW_HEIGHT = 32;
    
    /** Scoreboard column proportions in the order place -> player -> {@code GAMES/W/D/L/PTS}. */
    private static final int[] SCOREBOARD_WIDTHS = new int[] { 40, 140, 60, 60, 60, 60, 80 };
    
    /** Game-list column widths: round, white, black, result, status. */
    private static final int[] GAMES_WIDTHS = new int[] { 50, 140, 140, 90, 80 };
    
    /** Game status codes. */
    private static final byte STATUS_WAITING = 1;
    /**
     * Status codes are compared with the byte from TournamentGame.getStatus(); any other code is
     * shown as the dash in both the game list and the bracket.
     */
    private static final byte STATUS_ACTIVE = 2;
    private static final byte STATUS_FINISHED = 3;
    
    /** Dash shown for an unknown value. */
    private static final String EMPTY_MARK = "\u2014";
    
    /** Dash pager label for an empty page range. */
    private static final String RANGE_EMPTY_MARK = "-";
    
    /** Connection that supplies tournament data and submits actions. */
    private final LobbyService connection;
    
    /** Listed identity of the tournament this window shows. */
    private final long tournamentId;
    
    /** Whether the tournament runs as a knockout bracket and shows the bracket instead of a game list. */
    private final boolean knockout;
    
    /** Latest tournament summary. */
    private SeatRecord summary;
    
    /** Summary the open state currently reflects, to detect a pending refresh. */
    private SeatRecord shownSummary;
    
    /** Games of the tournament as last received. */
    private List<TournamentGame> games = List.of();
    
    /** First game of the page currently shown. */
    private int pageStart;
    
    /** Revision numbering every model built by the window. */
    private long revision;
    
    /** Whether the standings subscription is active, so a close knows what to cancel. */
    private boolean subscribed;
    
    /** Whether the window is closing, by system close, the close button or an opened game. */
    private boolean closing;
    
    /** Data listeners, created with the controls. */
    private Consumer<SeatRecord> summaryListener;
    /**
     * The same standingsListener instance goes to the connection when the window opens and again
     * when it is hidden, so it must not be replaced after createControls.
     */
    private Consumer<List<TournamentStanding>> standingsListener;
    /**
     * gamesListener is handed to the connection again each time standings arrive.
     */
    private Consumer<List<TournamentGame>> gamesListener;
    
    /** Header rows and the message row. */
    private TextLabel nameRow;
    private TextLabel statusRow;
    private TextLabel messageRow;
    
    /** Detail rows on the details page, indexed alongside the tournament summary fields. */
    private List<TextLabel> detailRows;
    
    /** Winner field, whose state follows whether the tournament is finished. */
    private LabeledField winnerField;
    
    /** Participation and close buttons. */
    private Button registerButton;
    /**
     * These buttons are never removed; they are hidden or shown as the offered options change.
     */
    private Button withdrawButton;
    private Button startButton;
    private Button closeButton;
    
    /** Previous and next pager buttons of the game list (absent on the bracket view). */
    private Button previousButton;
    /**
     * Both stay null for a knockout tournament, so only non-knockout paths may touch them.
     */
    private Button nextButton;
    
    /** Pager range readout of the game list. */
    private TextLabel rangeLabel;
    
    /** Scoreboard and games tables kept to swap in freshly built models. */
    private VirtualTable scoreboardView;
    /**
     * Models are replaced, not mutated: each refresh builds a new one and swaps it onto the view.
     */
    private VirtualTable gamesView;
    private OnlineTableModel scoreboardModel;
    private OnlineTableModel gamesModel;
    
    /** Creates the window for one tournament. */
    TournamentWindow(BoardGameApplication application, SeatRecord tournament, LobbyService connection) {
        // The key holds the tournament id, so each tournament gets its own dialog key.
        super(application, dialogKey(tournament), tournament.getName(), WINDOW_ID, false);
        this.connection = Objects.requireNonNull(connection, "connection");
        this.summary = tournament;
        this.tournamentId = tournament.getId();
        // The format is fixed here; a later summary with another format does not switch between
        // the bracket and the game list.
        this.knockout = tournament.getFormat().getCode() == TournamentFormat.KNOCKOUT.getCode();
    }
    
    /** A window for a tournament summary as the registry holds it, which must be a full summary. */
    TournamentWindow(BoardGameApplication application, OnlinePlay.Protocol.SeatRecord tournament,
            LobbyService connection) {
        this(application, (SeatRecord) tournament, connection);
    }

    /**
     * Returns a stable dialog key for one tournament.
     *
     * @param tournament tournament represented by the dialog
     * @return dialog key
     */
    static String dialogKey(SeatRecord tournament) {
        // For example, id 42 gives "onlineTournament.42".
        return KEY_PREFIX + "." + tournament.getId();
    }
    
    /**
     * Replaces the summary shown by the window.
     *
     * @param updatedSummary updated tournament summary
     */
    void setSummary(SeatRecord updatedSummary) {
        // The summary is stored even before the controls exist; onOpened compares it with
        // shownSummary to catch an update that arrived in between.
        this.summary = Objects.requireNonNull(updatedSummary, "updatedSummary");
        // The listener is null until createControls runs.
        if (summaryListener != null) {
            summaryListener.accept(updatedSummary);
        }
    }
    
    /** Replaces the summary when the registry's summary is a full one; a bare one changes nothing. */
    void setSummary(OnlinePlay.Protocol.SeatRecord updatedSummary) {
        if (updatedSummary instanceof SeatRecord tournament) {
            setSummary(tournament);
        }
    }

    /** Whether the window can close immediately. */
    boolean canClose() {
        return isCloseAllowed();
    }
    
    /** Returns the listed tournament identity shown by this window. */
    long getTournamentId() {
        return tournamentId;
    }
    
    /** Returns the current scoreboard table model. */
    OnlineTableModel getScoreboardModel() {
        // Each refresh replaces this model, so callers must read it again rather than keep it.
        return scoreboardModel;
    }
    
    /** Returns the current games table model. */
    OnlineTableModel getGamesModel() {
        return gamesModel;
    }
    
    @Override
    protected List<Control> createControls() {
        BoardGameLocalization localization = application.localization;
        String label = getTitle();
        // The listeners are created before anything is handed to the connection, so later calls
        // always pass these wrapped instances.
        summaryListener = onUiThread(this::onSummaryChanged);
        standingsListener = onUiThread(this::onStandingsReceived);
        gamesListener = onUiThread(this::onGamesReceived);
        // This marks the summary the rows below are built from. onOpened compares it by reference,
        // not with equals.
        shownSummary = summary;
        nameRow = createRow(controlId("name"), label, summary.getName());
        statusRow = createRow(controlId("headerStatus"), localization.ONLINE_PLAY_TOURNAMENT_STATUS.get(),
                formatTournamentStatus(summary.getStatus(), localization));
        TabbedPane tabs = createTabs(localization, label);
        Control buttonBar = createButtonBar(localization);
        SemanticId messageId = controlId("message");
        String notConnected = localization.ONLINE_PLAY_NOT_CONNECTED.get();
        TextLabelBuilder messageBuilder = TextLabel.builder(messageId, notConnected, TextContent.of(""));
        messageBuilder.style(TextStyle.VALUE);
        // The row is sized against the not-connected text, which is the only non-empty text it is
        // given.
        messageBuilder.sizingTexts(List.of(notConnected));
        messageRow = messageBuilder.build();
        return List.of(nameRow, statusRow, tabs, buttonBar, messageRow);
    }
    
    private static TextLabel createRow(SemanticId id, String ariaLabel, String value) {
        TextLabelBuilder builder = TextLabel.builder(id, ariaLabel, TextContent.of(value));
        builder.style(TextStyle.VALUE);
        return builder.build();
    }
    
    @Override
    protected void onReload() {
        // closing is set first, so a participation click that arrives during the close submits
        // nothing.
        closing = true;
        close();
    }
    
    @Override
    protected boolean confirmClose() {
        // Closing is never vetoed; it only marks the window closing.
        closing = true;
        return true;
    }
    
    @Override
    protected boolean isResizable() {
        return false;
    }
    
    @Override
    protected WindowMode getWindowMode() {
        return WindowMode.NORMAL;
    }
    
    @Override
    protected Size getPreferredSize() {
        return Size.of(WIDTH, HEIGHT);
    }
    
    protected Decoration getDecoration() {
        return Decoration.standard();
    }
    
    /** Refreshes a stale summary, focuses the active button and subscribes to the standings. */
    @Override
    protected void onOpened() {
        // This is an identity check, so a newer summary object triggers a refresh even when its
        // content is equal.
        if (shownSummary != summary) {
            fallbackOutcome();
        }
        // The focus target is recomputed from the current summary, not the one used to build the
        // buttons.
        getActiveButton(evaluateRegistration(summary)).requestFocus();
        connection.fetchGameList(tournamentId, standingsListener);
        // This is set after the call, so onHidden only undoes a call that was actually made.
        subscribed = true;
    }
    
    /** Marks the window closing and cancels the standings subscription. */
    @Override
    protected void onHidden() {
        // closing is set even when there is nothing to cancel. The subscribed flag makes a second
        // hide do nothing.
        closing = true;
        if (!subscribed) {
            return;
        }
        subscribed = false;
        connection.fetchPlayerList(tournamentId, standingsListener);
    }
    
    private void onSummaryChanged(SeatRecord updated) {
        // The argument is not used; setSummary has already stored it in summary, which
        // fallbackOutcome reads.
        fallbackOutcome();
    }
    
    /** Refreshes the header, details, and button enablement from the current summary. */
    private void fallbackOutcome() {
        // The field is read once, so every row and button below reflects the same summary.
        SeatRecord current = summary;
        shownSummary = current;
        BoardGameLocalization localization = application.localization;
        statusRow.setText(TextContent.of(formatTournamentStatus(current.getStatus(), localization)));
        RegistrationOptions status = evaluateRegistration(current);
        boolean finished = status.isFinished();
        List<String> values = summaryFields(current, finished);
        // detailRows and summaryFields share one order of ten entries, with the winner at
        // WINNER_ROW_INDEX.
        for (int i = 0; i < values.size(); i++) {
            detailRows.get(i).setText(TextContent.of(values.get(i)));
        }
        ControlState buttonState = toButtonState(finished);
        // toButtonState maps "not finished" to HIDDEN, so the winner row only appears once the
        // tournament has finished.
        winnerField.setState(buttonState);
        messageRow.setText(TextContent.of(""));
        // This is also where buttons disabled by submitAction become usable again, once the next
        // summary arrives.
        updateButtons(status);
    }
    
    /**
     * Updates the participation buttons from the evaluated options.
     */
    private void updateButtons(RegistrationOptions status) {
        boolean canRegister = status.register().isAvailable();
        boolean canWithdraw = status.withdraw().isAvailable();
        boolean canStart = status.start().isAvailable();
        // The active button is chosen before any button is hidden, so each hidden button can take
        // it as its focus fallback.
        Button active = getActiveButton(status);
        showButton(registerButton, canRegister);
        showButton(withdrawButton, canWithdraw);
        showButton(startButton, canStart);
        alignButton(registerButton, canRegister, active);
        alignButton(withdrawButton, canWithdraw, active);
        alignButton(startButton, canStart, active);
    }
    
    /**
     * This only enables; hiding is left to alignButton, so callers need both calls. A button stays
     * managed whether shown or hidden.
     */
    private static void showButton(Button button, boolean visible) {
        if (visible) {
            button.setState(ControlState.ENABLED);
        }
        button.setManaged(true);
    }
    
    /** Hides a button that is not offered and points it at the active button. */
    private static void alignButton(Button button, boolean visible, Button active) {
        if (visible) {
            return;
        }
        button.setFocusFallback(active);
        button.setState(ControlState.HIDDEN);
    }
    
    /** Picks the active button: register, else withdraw, else close. */
    private Button getActiveButton(RegistrationOptions status) {
        // Register wins over withdraw, and the close button is the last resort. Start is never
        // chosen, even when offered.
        if (status.register().isAvailable()) {
            return registerButton;
        }
        if (status.withdraw().isAvailable()) {
            return withdrawButton;
        }
        return closeButton;
    }
    
    /** Decides which participation actions the tournament offers to the current account. */
    private RegistrationOptions evaluateRegistration(SeatRecord tournament) {
        return TournamentRules.evaluate(tournament, connection.getAccount());
    }
    
    /** Registers the current account. */
    private void onRegister(ControlEvent event) {
        submitAction(new RegisterRequest(tournamentId), REGISTER_ACTION);
    }
    
    /** Withdraws the current account. */
    private void onWithdraw(ControlEvent event) {
        submitAction(new WithdrawRequest(tournamentId), WITHDRAW_ACTION);
    }
    
    /** Starts the tournament. */
    private void onStart(ControlEvent event) {
        submitAction(new StartRequest(tournamentId), START_ACTION);
    }
    
    /** Closes the window from the close button. */
    private void onCloseClicked(ControlEvent event) {
        closing = true;
        close();
    }
    
    /**
     * Disables the participation buttons and submits a participation action with a progress band.
     */
    private void submitAction(TableRequest request, String action) {
        // Once the window is closing, no further request is sent.
        if (closing) {
            return;
        }
        // When disconnected, only the message is shown; the buttons keep their state and nothing
        // is sent.
        if (!connection.isConnected()) {
            showNotConnected();
            return;
        }
        messageRow.setText(TextContent.of(""));
        String busy = application.localization.ANNOTATIONS_DISABLED_WORKING.get();
        // All three buttons are disabled, with the busy text as the reason and focus falling back
        // to close, until the next summary runs updateButtons.
        disableWithMessage(registerButton, busy);
        disableWithMessage(withdrawButton, busy);
        disableWithMessage(startButton, busy);
        byte code = application.gameType.getId();
        ProgressBandModel band = new ProgressBandModel(connection, code);
        connection.showConfirmThen(request, action, band);
    }
    
    private void disableWithMessage(Button button, String message) {
        button.setFocusFallback(closeButton);
        BoardGames.UserInterface.Components.ControlStates.apply(button, false, message);
    }
    
    private void showNotConnected() {
        messageRow.setText(TextContent.of(application.localization.ONLINE_PLAY_NOT_CONNECTED.get()));
    }
    
    /**
     * Closes the window with the activated game as its result, when both players are set and the connection is up.
     */
    private void onRowActivated(CellActivationEvent event) {
        long row = event.row();
        long column = event.column();
        // In the game list every cell of a row holds that row's game; bracket cells without a game
        // give null.
        TournamentGame game = gamesModel.getGameAt(row, column);
        // Player code 0 means the seat is not filled yet. Such a game is never opened.
        if (game == null || game.getWhitePlayer() == 0 || game.getBlackPlayer() == 0) {
            return;
        }
        if (!connection.isConnected()) {
            showNotConnected();
            return;
        }
        // closing is set before the window closes with the game as its result, so later
        // participation clicks are ignored.
        closing = true;
        closeWithResult(game);
    }
    
    /** Rebuilds the scoreboard from the current standings, then subscribes to the games. */
    private void onStandingsReceived(List<TournamentStanding> standings) {
        // A null list is treated as empty. The copy keeps later changes by the caller out of the
        // rows.
        List<List<String>> rows = standingsRows(standings == null ? List.of() : List.copyOf(standings));
        List<String> columns = scoreboardColumns();
        CellAlignment[] alignments = columnAlignments();
        // The scoreboard has no per-cell games; only the games table maps cells to games.
        TournamentGame[][] cells = new TournamentGame[0][0];
        int[] widths = UiScale.scaleForDisplay(SCOREBOARD_WIDTHS);
        // One counter serves both tables, so every model the window builds gets a higher number
        // than the one before.
        revision++;
        scoreboardModel = new OnlineTableModel(revision, columns, rows, cells,
                alignments, widths, null, null);
        scoreboardView.setModel(scoreboardModel);
        // Games are requested only after the scoreboard has been rebuilt, and again on every
        // standings update.
        connection.fetchEntryList(tournamentId, gamesListener);
    }
    
    /** Rebuilds the game list or bracket. */
    private void onGamesReceived(List<TournamentGame> received) {
        games = received == null ? List.of() : List.copyOf(received);
        int count = games.size();
        // This clamps the page when the list shrinks. For example, start 40 with 35 games becomes
        // 15 and shows games 16 to 35; an empty list gives 0. The start then need not be a
        // multiple of PAGE_SIZE.
        if (pageStart >= count) {
            pageStart = Math.max(0, count - PAGE_SIZE);
        }
        refreshGamesTable();
    }
    
    /** Shows the previous page of the game list. */
    private void onPreviousPage(ControlEvent event) {
        // This never goes below 0; for example, start 15 goes back to 0.
        pageStart = Math.max(0, pageStart - PAGE_SIZE);
        refreshGamesTable();
    }
    
    /** Shows the next page of the game list. */
    private void onNextPage(ControlEvent event) {
        // This stops when no game follows the page. For example, with 20 games and start 0, 20 >=
        // 20 and the page stays.
        if (pageStart + PAGE_SIZE >= games.size()) {
            return;
        }
        pageStart += PAGE_SIZE;
        refreshGamesTable();
    }
    
    /** Swaps a fresh model onto the games view and updates the pager. */
    private void refreshGamesTable() {
        // The revision is bumped before the build, because both model builders read the field.
        revision++;
        gamesModel = knockout ? createBracketModel() : createGameListModel();
        gamesView.setModel(gamesModel);
        // A knockout window has no pager controls, so the method must return before using them.
        if (knockout) {
            return;
        }
        int count = games.size();
        // For example, 45 games with start 40 give end 45, no next page and the range "41" to
        // "45".
        int end = Math.min(count, pageStart + PAGE_SIZE);
        boolean hasPrevious = pageStart > 0;
        boolean hasNext = end < count;
        String firstPageReason = application.localization.TRAINER_DISABLED_FIRST.get();
        BoardGames.UserInterface.Components.ControlStates.apply(previousButton, hasPrevious, firstPageReason);
        String lastPageReason = application.localization.TRAINER_DISABLED_LAST.get();
        BoardGames.UserInterface.Components.ControlStates.apply(nextButton, hasNext, lastPageReason);
        rangeLabel.setText(TextContent.of(formatPageRange(pageStart, end)));
    }
    
    /** Creates the details, scoreboard, and games tabs. */
    private TabbedPane createTabs(BoardGameLocalization localization, String ariaLabel) {
        String details = localization.ONLINE_PLAY_TOURNAMENT_DETAILS.get();
        String scoreboard = localization.ONLINE_PLAY_TOURNAMENT_SCOREBOARD.get();
        String games = localization.ONLINE_PLAY_TOURNAMENT_GAMES.get();
        SemanticId detailsTab = controlId("tab.details");
        SemanticId scoreboardTab = controlId("tab.scoreboard");
        SemanticId gamesTab = controlId("tab.games");
        List<Tab> tabs = List.of(
                new Tab(detailsTab, details, details),
                new Tab(scoreboardTab, scoreboard, scoreboard),
                new Tab(gamesTab, games, games));
        // The details tab is selected when the window opens.
        TabStrip tabStrip = TabStrip.builder(controlId("tabStrip"), ariaLabel, tabs, detailsTab).build();
        Control detailsPanel = createDetailsPanel(localization);
        SemanticId detailsPageId = controlId("page.details");
        TabPage detailsPage = new TabPage(detailsTab, detailsPageId, details, detailsPanel);
        Control scoreboardPanel = createScoreboard(scoreboard);
        SemanticId scoreboardPageId = controlId("page.scoreboard");
        TabPage scoreboardPage = new TabPage(scoreboardTab, scoreboardPageId, scoreboard, scoreboardPanel);
        Control gamesPanel = createGamesPanel(localization, games);
        SemanticId gamesPageId = controlId("page.games");
        TabPage gamesPage = new TabPage(gamesTab, gamesPageId, games, gamesPanel);
        return new TabbedPane(controlId("tabs"), ariaLabel, tabStrip,
                List.of(detailsPage, scoreboardPage, gamesPage));
    }
    
    /** Builds the details page's labelled text fields. */
    private Control createDetailsPanel(BoardGameLocalization localization) {
        List<String> labels = List.of(
                localization.ONLINE_PLAY_ONLINE_TOURNAMENT_FORMAT.get(),
                localization.ONLINE_PLAY_TOURNAMENT_STATUS.get(),
                localization.ONLINE_PLAY_TOURNAMENT_PLAYERS.get(),
                localization.ONLINE_PLAY_ONLINE_TOURNAMENT_TIME_CONTROL.get(),
                localization.ONLINE_PLAY_TOURNAMENT_ESTIMATED_GAME_LENGTH.get(),
                localization.ONLINE_PLAY_TOURNAMENT_SCHEDULED_START.get(),
                localization.ONLINE_PLAY_TOURNAMENT_RATING_RANGE.get(),
                localization.ONLINE_PLAY_ONLINE_TOURNAMENT_RATED.get(),
                localization.ONLINE_PLAY_TOURNAMENT_CREATOR.get(),
                localization.ONLINE_PLAY_TOURNAMENT_WINNER.get());
        // finished decides whether the winner row is visible and whether the winner value is
        // looked up at all.
        boolean finished = evaluateRegistration(summary).isFinished();
        List<String> values = summaryFields(summary, finished);
        List<TextLabel> rows = new ArrayList<>();
        List<LabeledField> fields = new ArrayList<>();
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i);
            String value = values.get(i);
            TextLabel row = createRow(controlId("detail.value." + i), label, value);
            rows.add(row);
            // Every row is visible except the winner row, which shows only once the tournament has
            // finished.
            fields.add(createDetailField(label, row, i != WINNER_ROW_INDEX || finished));
        }
        // Row i holds summary field i; fallbackOutcome relies on this index match.
        detailRows = List.copyOf(rows);
        winnerField = fields.get(WINNER_ROW_INDEX);
        FormLayoutBuilder layout = FormLayout.builder(ControlColumn.builder(fields).build());
        layout.spacing(FormSpacing.COMPACT);
        return layout.build();
    }
    
    /** Builds the single button bar under the tabs: register, withdraw, start, and close. */
    private Control createButtonBar(BoardGameLocalization localization) {
        RegistrationOptions status = evaluateRegistration(summary);
        // The initial availability comes from the summary at creation; later changes go through
        // updateButtons.
        registerButton = createButton("register", localization.ONLINE_PLAY_TOURNAMENT_REGISTER.get(),
                this::onRegister, true, status.register().isAvailable());
        withdrawButton = createButton("withdraw", localization.ONLINE_PLAY_TOURNAMENT_UNREGISTER.get(),
                this::onWithdraw, false, status.withdraw().isAvailable());
        startButton = createButton("start", localization.ONLINE_PLAY_TOURNAMENT_START.get(),
                this::onStart, true, status.start().isAvailable());
        closeButton = createButton("close", localization.ONLINE_PLAY_TOURNAMENT_CLOSE.get(),
                this::onCloseClicked, false, true);
        ControlRowBuilder group = ControlRow.builder(List.of(registerButton, withdrawButton, startButton, closeButton));
        // The close button is not collapsible, so the bar always keeps at least that button.
        group.collapsible(registerButton);
        group.collapsible(withdrawButton);
        group.collapsible(startButton);
        return AlignedPanel.builder(group.build())
                .horizontal(HorizontalAlignment.TRAILING)
                .vertical(VerticalAlignment.MIDDLE)
                .build();
    }
    
    private LabeledField createDetailField(String label, TextLabel value, boolean enabled) {
        TextLabel placeholder = TextLabel.plain(TextContent.of(label)).build();
        LabeledFieldBuilder builder = LabeledField.builder(value);
        builder.label(placeholder);
        ControlState state = toButtonState(enabled);
        builder.availability(new ControlAvailability(true, state));
        return builder.build();
    }
    
    /** Builds the scoreboard table, empty until the standings arrive. */
    private Control createScoreboard(String ariaLabel) {
        List<String> columns = scoreboardColumns();
        List<List<String>> rows = List.of();
        TournamentGame[][] cells = new TournamentGame[0][0];
        CellAlignment[] alignments = columnAlignments();
        int[] widths = UiScale.scaleForDisplay(SCOREBOARD_WIDTHS);
        // Each model build takes a new revision, including this initially empty one.
        revision++;
        scoreboardModel = new OnlineTableModel(revision, columns, rows, cells,
                alignments, widths, null, null);
        VirtualTableBuilder builder = VirtualTable.builder(controlId("scoreboard"), ariaLabel, scoreboardModel);
        builder.rowHeight(ROW_HEIGHT);
        scoreboardView = builder.build();
        return scoreboardView;
    }
    
    /**
     * Builds the games area: the game list with a pager, or the bracket of a knockout tournament.
     */
    private Control createGamesPanel(BoardGameLocalization localization, String ariaLabel) {
        // At creation pageStart is 0 and games is empty, so this first model has no game rows.
        revision++;
        gamesModel = knockout ? createBracketModel() : createGameListModel();
        VirtualTableBuilder builder = VirtualTable.builder(controlId("games"), ariaLabel, gamesModel);
        builder.rowHeight(ROW_HEIGHT);
        if (knockout) {
            // Bracket games sit in single cells, so activation must report the cell rather than
            // just the row.
            builder.cellSelection();
        }
        builder.onActivate(this::onRowActivated);
        gamesView = builder.build();
        if (knockout) {
            return gamesView;
        }
        // The pager buttons start disabled with the busy text, and the range starts as the dash,
        // until the first game list arrives.
        previousButton = createHintedButton("previous", localization.GAME_PREVIOUS.get(),
                "\u25c0", this::onPreviousPage);
        rangeLabel = createRow(controlId("range"),
                localization.ONLINE_PLAY_RATINGS_LEADERBOARD_RANGE.get(), RANGE_EMPTY_MARK);
        nextButton = createHintedButton("next", localization.NEXT.get(),
                "\u25b6", this::onNextPage);
        AlignedPanel pager = AlignedPanel.builder(ControlRow.builder(List.of(previousButton, rangeLabel, nextButton)).build())
                .horizontal(HorizontalAlignment.CENTER)
                .vertical(VerticalAlignment.MIDDLE)
                .build();
        return ControlStack.builder(List.of(gamesView, pager)).build();
    }
    
    private Button createButton(String key, String text, ActionHandler action, boolean secondary, boolean enabled) {
        ButtonBuilder builder = Button.builder(controlId(key));
        builder.text(text);
        builder.onAction(action);
        builder.secondary(secondary);
        ControlState state = toButtonState(enabled);
        builder.availability(new ControlAvailability(true, state));
        return builder.build();
    }
    
    private Button createHintedButton(String key, String text, String hint, ActionHandler action) {
        ButtonBuilder builder = Button.labelledBuilder(controlId(key), text);
        builder.text(hint);
        builder.onAction(action);
        builder.status(BoardGames.UserInterface.Components.ControlStates.createStatus(false,
                application.localization.ANNOTATIONS_DISABLED_WORKING.get()));
        return builder.build();
    }
    
    /** Details-page values from the summary: format, status, counts, time limits, rating range, creator, winner. */
    private List<String> summaryFields(SeatRecord tournament, boolean finished) {
        BoardGameLocalization localization = application.localization;
        String format = formatTournamentFormat(tournament.getFormat(), localization);
        String status = formatTournamentStatus(tournament.getStatus(), localization);
        // For example, "5 / 16": registered players over the maximum.
        String players = tournament.getPlayerCount() + " / " + tournament.getMaximumPlayers();
        String timeControl = formatTimeControl(tournament, localization);
        String estimatedLength = formatTimeLeft(tournament);
        String scheduledStart = formatDate(tournament.getScheduledStart());
        String ratingRange = formatRatingRange(tournament);
        String rated = tournament.isRated()
                ? localization.YES.get() : localization.NO.get();
        int creatorCode = tournament.getCreator();
        String creator = connection.labelForCode(creatorCode);
        // The winner is looked up only for a finished tournament; otherwise the value stays empty.
        String winner = "";
        if (finished) {
            int winnerCode = tournament.getWinner();
            winner = connection.labelForCode(winnerCode);
        }
        return List.of(format, status, players, timeControl, estimatedLength,
                scheduledStart, ratingRange, rated, creator, winner);
    }
    
    /** Scoreboard header labels. */
    private List<String> scoreboardColumns() {
        BoardGameLocalization localization = application.localization;
        return List.of("#",
                localization.ONLINE_PLAY_ONLINE_TOURNAMENT_COLUMN_USER.get(),
                localization.ONLINE_PLAY_ONLINE_TOURNAMENT_COLUMN_GAMES.get(),
                localization.ONLINE_PLAY_ONLINE_TOURNAMENT_COLUMN_WINS.get(),
                localization.ONLINE_PLAY_ONLINE_TOURNAMENT_COLUMN_DRAWS.get(),
                localization.ONLINE_PLAY_ONLINE_TOURNAMENT_COLUMN_LOSSES.get(),
                localization.ONLINE_PLAY_ONLINE_TOURNAMENT_COLUMN_POINTS.get());
    }
    
    /**
     * Order number, player, games, wins, draws, losses, and points. The place comes from the service's ordering.
     */
    private List<List<String>> standingsRows(List<TournamentStanding> standings) {
        List<List<String>> rows = new ArrayList<>();
        Locale locale = Locale.getDefault();
        for (int i = 0; i < standings.size(); i++) {
            TournamentStanding standing = standings.get(i);
            // The place is the position in the list as received, so tied players get different
            // places.
            String place = Integer.toString(i + 1);
            int playerCode = standing.getPlayer();
            String player = connection.labelForCode(playerCode);
            String games = Integer.toString(standing.getGames());
            String wins = Integer.toString(standing.getWins());
            String draws = Integer.toString(standing.getDraws());
            String losses = Integer.toString(standing.getLosses());
            // Points arrive in hundredths. For example, 150 gives 1.5, shown as "1.5" or "1,5"
            // depending on the default locale.
            double points = standing.getPoints() / 100.0;
            String halfPoints = String.format(locale, "%.1f", points);
            rows.add(List.of(place, player, games, wins, draws, losses, halfPoints));
        }
        return rows;
    }
    
    /** Scoreboard cell alignment in column order: place, player, then trailing-aligned numbers. */
    private static CellAlignment[] columnAlignments() {
        CellAlignment start = CellAlignment.LEADING;
        CellAlignment end = CellAlignment.TRAILING;
        return new CellAlignment[] { start, start, end, end, end, end, end };
    }
    
    /** Builds the current page of the game list. */
    private OnlineTableModel createGameListModel() {
        BoardGameLocalization localization = application.localization;
        List<String> columns = List.of(
                localization.ONLINE_PLAY_ONLINE_TOURNAMENT_COLUMN_ROUND.get(),
                localization.ONLINE_PLAY_ONLINE_TOURNAMENT_COLUMN_WHITE.get(),
                localization.ONLINE_PLAY_ONLINE_TOURNAMENT_COLUMN_BLACK.get(),
                localization.ONLINE_PLAY_ONLINE_TOURNAMENT_COLUMN_RESULT.get(),
                localization.ONLINE_PLAY_ONLINE_TOURNAMENT_COLUMN_STATUS.get());
        int end = Math.min(games.size(), pageStart + PAGE_SIZE);
        // An empty list, or a start past the end, gives zero rows rather than a negative size.
        int rowCount = Math.max(0, end - pageStart);
        int columnCount = columns.size();
        List<List<String>> rows = new ArrayList<>();
        TournamentGame[][] cells = new TournamentGame[rowCount][columnCount];
        for (int index = pageStart; index < end; index++) {
            TournamentGame game = games.get(index);
            rows.add(List.of(Integer.toString(game.getRound()),
                    formatRating(game.getWhitePlayer()),
                    formatRating(game.getBlackPlayer()),
                    formatGameScore(game), formatGameStatus(game.getStatus())));
            int row = index - pageStart;
            for (int column = 0; column < columnCount; column++) {
                // The same game fills every column, so activating any cell of a row opens that
                // row's game.
                cells[row][column] = game;
            }
        }
        CellAlignment numeric = CellAlignment.TRAILING;
        CellAlignment centered = CellAlignment.CENTER;
        CellAlignment[] alignments = new CellAlignment[] {
                numeric, centered, centered, centered, centered };
        int[] widths = UiScale.scaleForDisplay(GAMES_WIDTHS);
        return new OnlineTableModel(revision, columns, rows, cells,
                alignments, widths, null, null);
    }
    
    /** Builds the bracket: one game column per round in pairing order, rounds named in the header. */
    private OnlineTableModel createBracketModel() {
        // There is at least one round, so an empty game list still gives one "Round 1" column with
        // one empty row.
        int roundCount = 1;
        for (TournamentGame knockoutGame : games) {
            roundCount = Math.max(roundCount, knockoutGame.getRound());
        }
        int[] gamesInRound = new int[roundCount];
        for (TournamentGame knockoutGame : games) {
            int round = knockoutGame.getRound();
            // Games with a round below 1 are left out of the bracket.
            if (round >= 1) {
                gamesInRound[round - 1]++;
            }
        }
        int rowCount = 1;
        for (int count : gamesInRound) {
            // Each round needs 2 × count − 1 rows, so neighbouring games have a blank row between
            // them. For example, 8 first-round games need 15 rows.
            rowCount = Math.max(rowCount, 2 * count - 1);
        }
        String[][] cells = new String[rowCount][roundCount];
        // This local shadows the field; the loop below reads the field through this.games.
        TournamentGame[][] games = new TournamentGame[rowCount][roundCount];
        int[] placed = new int[roundCount];
        for (TournamentGame knockoutGame : this.games) {
            int round = knockoutGame.getRound();
            if (round < 1) {
                continue;
            }
            int pairIndex = round - 1;
            // placed counts the games of a round seen so far, so the order of a round's games in
            // the list sets their rows.
            int row = bracketRow(placed[pairIndex]++, gamesInRound[pairIndex], rowCount);
            cells[row][pairIndex] = formatBracketCell(knockoutGame);
            games[row][pairIndex] = knockoutGame;
        }
        String rounds = application.localization.ONLINE_PLAY_ONLINE_TOURNAMENT_COLUMN_ROUND.get();
        List<String> columns = new ArrayList<>();
        for (int round = 0; round < roundCount; round++) {
            columns.add(rounds + " " + (round + 1));
        }
        List<List<String>> rows = new ArrayList<>();
        for (int row = 0; row < rowCount; row++) {
            List<String> line = new ArrayList<>();
            for (int round = 0; round < roundCount; round++) {
                String text = cells[row][round];
                line.add(text == null ? "" : text);
            }
            rows.add(line);
        }
        CellAlignment[] alignments = new CellAlignment[roundCount];
        for (int round = 0; round < roundCount; round++) {
            alignments[round] = CellAlignment.LEADING;
        }
        // The footer is null when there is no length estimate.
        String footer = formatCurrentTimeLeft();
        int[] widths = new int[roundCount];
        // Bracket columns use the model's preferred width as is, without UiScale, unlike the other
        // tables.
        Arrays.fill(widths, OnlineTableModel.DEFAULT_COLUMN_SIZE.preferred());
        return new OnlineTableModel(revision, columns, rows, games, alignments,
                widths, OnlineTableModel.DEFAULT_COLUMN_SIZE, footer);
    }
    
    /** Places a round's only game on the middle row, otherwise spreads the games evenly over the height. */
    private static int bracketRow(int index, int count, int rowCount) {
        if (count <= 1) {
            // For example, 7 rows give the middle row, 3.
            return rowCount / 2;
        }
        // The row is the middle of the slot: floor((2i + 1) × rows / (2 × count)). For example,
        // with 7 rows and 4 games this gives 0, 2, 4 and 6; with 2 games, 1 and 5. Long arithmetic
        // avoids overflow, and min keeps the row inside the table.
        return Math.min(rowCount - 1, Math.toIntExact((2 * (long) index + 1) * rowCount / (2L * count)));
    }
    
    /** A bracket cell: the pairing and its result or state. */
    private String formatBracketCell(TournamentGame game) {
        return formatRating(game.getWhitePlayer()) + " \u2013 " + formatRating(game.getBlackPlayer()) + "   "
                + formatGameResult(game);
    }
    
    /** Result of one bracket game: the score once finished, otherwise the game's state. */
    private String formatGameResult(TournamentGame game) {
        BoardGameLocalization localization = application.localization;
        byte status = game.getStatus();
        if (status == STATUS_FINISHED) {
            // A winner that matches neither player, including no winner at all, is shown as a
            // draw.
            if (game.getWinner() == game.getWhitePlayer()) {
                return "1 \u2013 0";
            }
            if (game.getWinner() == game.getBlackPlayer()) {
                return "0 \u2013 1";
            }
            return "\u00bd \u2013 \u00bd";
        }
        if (status == STATUS_ACTIVE) {
            return localization.ONLINE_PLAY_ONLINE_TOURNAMENT_GAME_STATUS_IN_PROGRESS.get();
        }
        if (status == STATUS_WAITING) {
            return localization.ONLINE_PLAY_ONLINE_TOURNAMENT_GAME_STATUS_WAITING.get();
        }
        return EMPTY_MARK;
    }
    
    /** Estimated game length for the bracket footer, or null when there is no estimate. */
    private String formatCurrentTimeLeft() {
        long timeLeft = GameLengthEstimator.estimate(summary.getTimeControl());
        if (timeLeft <= 0) {
            return null;
        }
        return "~" + GameLengthEstimator.format(timeLeft, EMPTY_MARK);
    }
    
    /** A game's player label, or the dash when no player is set. */
    private String formatRating(int code) {
        // Code 0 means no player is set, so no label is looked up.
        if (code == 0) {
            return EMPTY_MARK;
        }
        return connection.labelForCode(code);
    }
    
    /** Score of a finished game in 1-0 / 0-1 / ½-½ form. */
    private static String formatGameScore(TournamentGame game) {
        // Only finished games get a score; waiting, active and unknown games show the dash.
        if (game.getStatus() != STATUS_FINISHED) {
            return EMPTY_MARK;
        }
        if (game.getWinner() == game.getWhitePlayer()) {
            return "1-0";
        }
        if (game.getWinner() == game.getBlackPlayer()) {
            return "0-1";
        }
        return "\u00bd-\u00bd";
    }
    
    /** Game status as localized text. */
    private String formatGameStatus(byte status) {
        BoardGameLocalization localization = application.localization;
        if (status == STATUS_WAITING) {
            return localization.ONLINE_PLAY_ONLINE_TOURNAMENT_GAME_STATUS_WAITING.get();
        }
        if (status == STATUS_ACTIVE) {
            return localization.ONLINE_PLAY_ONLINE_TOURNAMENT_GAME_STATUS_ACTIVE.get();
        }
        if (status == STATUS_FINISHED) {
            return localization.ONLINE_PLAY_ONLINE_TOURNAMENT_GAME_STATUS_FINISHED.get();
        }
        return EMPTY_MARK;
    }
    
    /**
     * Row range of the current page in the dialog strings, or a dash when the page is empty.
     *
     * @param start first row of the page, zero-based
     * @param end exclusive end of the page
     * @return range text
     */
    private String formatPageRange(int start, int end) {
        // An empty page shows a dash instead of the range text.
        if (end <= start) {
            return RANGE_EMPTY_MARK;
        }
        // Shown rows are 1-based and inclusive. For example, start 20 and end 40 fill {0} with
        // "21" and {1} with "40".
        String first = Integer.toString(start + 1);
        String last = Integer.toString(end);
        return application.localization
                .ONLINE_PLAY_RATINGS_LEADERBOARD_RANGE
                .get()
                .replace("{0}", first)
                .replace("{1}", last);
    }
    
    /**
     * Localized tournament format.
     *
     * @param tournamentFormat serialized tournament format
     * @param localization active localization
     * @return display text, or an empty string for an unknown format
     */
    static String formatTournamentFormat(TournamentFormat tournamentFormat, BoardGameLocalization localization) {
        // Formats are matched by their codes rather than by instance.
        if (tournamentFormat.getCode() == TournamentFormat.ROUND_ROBIN.getCode()) {
            return localization.ONLINE_PLAY_ONLINE_TOURNAMENT_FORMAT_ROUND_ROBIN.get();
        }
        if (tournamentFormat.getCode() == TournamentFormat.SWISS.getCode()) {
            return localization.ONLINE_PLAY_ONLINE_TOURNAMENT_FORMAT_SWISS.get();
        }
        if (tournamentFormat.getCode() == TournamentFormat.KNOCKOUT.getCode()) {
            return localization.ONLINE_PLAY_ONLINE_TOURNAMENT_FORMAT_KNOCKOUT.get();
        }
        return "";
    }
    
    /**
     * Localized lifecycle state.
     *
     * @param tournamentStatus serialized lifecycle state
     * @param localization active localization
     * @return display text, or an empty string for an unknown state
     */
    static String formatTournamentStatus(TournamentStatus tournamentStatus, BoardGameLocalization localization) {
        // States are matched by their codes; an unknown state gives empty text.
        if (tournamentStatus.getCode() == TournamentStatus.REGISTRATION_OPEN.getCode()) {
            return localization.ONLINE_PLAY_TOURNAMENT_STATUS_REGISTRATION_OPEN.get();
        }
        if (tournamentStatus.getCode() == TournamentStatus.IN_PROGRESS.getCode()) {
            return localization.ONLINE_PLAY_TOURNAMENT_STATUS_IN_PROGRESS.get();
        }
        if (tournamentStatus.getCode() ==
                TournamentStatus.COMPLETED.getCode()) {
            return localization.ONLINE_PLAY_TOURNAMENT_STATUS_COMPLETED.get();
        }
        if (tournamentStatus.getCode() ==
                TournamentStatus.CANCELLED.getCode()) {
            return localization.ONLINE_PLAY_TOURNAMENT_STATUS_CANCELLED.get();
        }
        return "";
    }
    
    /**
     * Localized time control in {@code base + increment} form, or days per move.
     *
     * @param tournament tournament summary
     * @param localization active localization
     * @return display text
     */
    static String formatTimeControl(SeatRecord tournament, BoardGameLocalization localization) {
        TimeControl profile = tournament.getTimeControl();
        int days = profile.getDaysPerMove();
        // Days per move take precedence over the base time and increment.
        if (days > 0) {
            return days + " " + localization.ONLINE_PLAY_ONLINE_TOURNAMENT_DAYS_PER_MOVE.get();
        }
        int total = profile.getBaseTime();
        // The base time is in minutes. For example, 90 gives "1:30", 120 gives "2" and 5 gives
        // "0:05"; the increment is appended unchanged, as in "1:30 + 30".
        int hours = total / 60;
        int minutes = total % 60;
        String minutesText = String.format(Locale.ROOT, "%02d", minutes);
        String base = minutes == 0 ? Integer.toString(hours)
                : hours + ":" + minutesText;
        return base + " + " + profile.getIncrement();
    }
    
    /**
     * Estimated game length from the time control.
     *
     * @param tournament tournament summary
     * @return game length text, or the dash
     */
    static String formatTimeLeft(SeatRecord tournament) {
        long timeLeft = GameLengthEstimator.estimate(tournament.getTimeControl());
        // A non-positive estimate means there is no estimate, so the dash is shown.
        if (timeLeft <= 0) {
            return EMPTY_MARK;
        }
        return "~" + GameLengthEstimator.format(timeLeft, EMPTY_MARK);
    }
    
    /**
     * Scheduled start as a date, or the dash when no start time is set.
     *
     * @param startTime start time in milliseconds since the epoch, {@code 0} or less when unset
     * @return start date text, or the dash
     */
    static String formatDate(long startTime) {
        // A start of 0 or less means no start time is set.
        if (startTime <= 0) {
            return EMPTY_MARK;
        }
        // A new formatter is made on every call, because SimpleDateFormat instances cannot be
        // shared across threads. The date is formatted in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm")
                .format(new Date(startTime));
    }
    
    /**
     * Rating-range text, or the dash when the tournament is unconstrained.
     *
     * @param tournament tournament summary
     * @return rating-range text
     */
    static String formatRatingRange(SeatRecord tournament) {
        int minimumRating = tournament.getMinimumRating();
        int maximumRating = tournament.getMaximumRating();
        // A bound of 0 or less is open. For example, a minimum of 1200 with no maximum gives "1200
        // – —".
        if (minimumRating <= 0 && maximumRating <= 0) {
            return EMPTY_MARK;
        }
        String minimum = minimumRating <= 0 ? EMPTY_MARK : Integer.toString(minimumRating);
        String maximum = maximumRating <= 0 ? EMPTY_MARK : Integer.toString(maximumRating);
        return minimum + " \u2013 " + maximum;
    }
    
    /**
     * Resolves a control's availability to the control state.
     *
     * @param available whether the control is available
     * @return matching control state
     */
    private static ControlState toButtonState(boolean available) {
        // Unavailable means hidden, not just disabled. This applies to the buttons and to the
        // winner field alike.
        return available ? ControlState.ENABLED : ControlState.HIDDEN;
    }
}
