/*
 * Keeps seat, offer, refresh and clock flags for the focused online table and gives them to the
 * seated-game view, along with values read from the table record. Protocol messages come in
 * through onEvent, applyUpdate maps them onto the flags, and a changed result runs the change
 * callback. Getters fetch the table record from the online-play manager on every call. All flags
 * belong to lastTableId: switchTable clears them when the focused table changes, and each flag
 * getter calls it first. No events arrive until startListening registers the listener;
 * stopListening detaches it and clears the flags.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.editor.BooleanCallback;
import BoardGames.UserInterface.Dialogs.Records.KeyFactory;
import BoardGames.UserInterface.OnlinePlay.OnlinePlayManager;

import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Models.GameRecordModel;
import BoardGamesCore.Models.TableRequest;
import BoardGamesCore.Online.Match.DarkClock;
import BoardGamesCore.Online.Match.LightClock;
import BoardGamesCore.Online.Match.MatchState;
import BoardGamesCore.Online.Match.MatchStates;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.BoardGameSettings;

import OnlineProtocol.Client.ClientSession;
import OnlineProtocol.Client.Tables.TableRecord;
import OnlineProtocol.Model.GameStatus;
import OnlineProtocol.Model.PlayerSummary;
import OnlineProtocol.Model.TableType;
import OnlineProtocol.Model.TimeControlCategory;

import Services.Accounts.OnlinePlayer;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;

import java.util.Objects;
import java.util.function.Consumer;

public final class OnlinePlayController implements StateSource, SeatedGameView {

    private final BoardGameApplication app;
    private final SeatMenu seatMenu;
    /**
     * Stored once as a single method reference so that removeMessageListener receives the same
     * object that addMessageListener was given.
     */
    private final Consumer<CommonLibrary.Serialization.Message> serialListener;
    private final Runnable onChanged;
    private final SeatExits seatExits;
    private final ActionDispatcher seatService;

    /**
     * Starts at 0, the same value getTableId uses for "no table", so a refresh with no focused
     * table does not count as a table change.
     */
    private long lastTableId;
    /**
     * The user id from the last seat message, or null when none is pending; message type 4 stores
     * the raw id, even 0.
     */
    private Integer pendingSeat;

    private boolean needsRefresh;
    private boolean seatWaiting;
    private boolean seatLocked;
    private boolean seatOfferPending;
    /**
     * Stays null until a type 11 message arrives for the current table.
     */
    private RemainingClocks clockState;

    private OnlinePlayController(BoardGameApplication app, Runnable onChanged, SeatExits seatExits) {
        this.app = app;
        this.onChanged = onChanged;
        this.seatExits = seatExits;
        this.seatMenu = new SeatMenu(app);
        this.serialListener = this::onEvent;
        this.seatService = ActionDispatcher.fromCoordinator(app.getOnlinePlay(), Lane.inline());
    }

    /**
     * Leaves every collaborator except seatExits null; only the exit checks have anything behind
     * them.
     */
    private OnlinePlayController(SeatExits seatExits) {
        this.app = null;
        this.onChanged = null;
        this.seatMenu = null;
        this.serialListener = null;
        this.seatService = null;
        this.seatExits = seatExits;
    }

    public static OnlinePlayController create(BoardGameApplication app, Runnable onChanged, SeatExits seatExits) {
        BoardGameApplication checkedApp = Objects.requireNonNull(app, "application");
        Runnable checkedChanged = Objects.requireNonNull(onChanged, "changed");
        SeatExits checkedSeatExits = Objects.requireNonNull(seatExits, "seatExits");
        return new OnlinePlayController(checkedApp, checkedChanged, checkedSeatExits);
    }

    static OnlinePlayController createReadOnly(SeatExits seatExits) {
        SeatExits checkedSeatExits = Objects.requireNonNull(seatExits, "seatExits");
        return new OnlinePlayController(checkedSeatExits);
    }

    public void startListening() {
        app.getOnlinePlay().addMessageListener(serialListener);
    }

    public void stopListening() {
        app.getOnlinePlay().removeMessageListener(serialListener);
        // The flags are cleared but lastTableId is kept, so a later refresh on the same table does
        // not call requestPhase0 again.
        resetState();
    }

    private void resetState() {
        pendingSeat = null;
        needsRefresh = false;
        seatWaiting = false;
        seatLocked = false;
        seatOfferPending = false;
        clockState = null;
    }

    public void refresh() {
        // tableChanged must be computed before switchTable, because switchTable updates
        // lastTableId and the comparison would then always be false.
        long currentTableId = getTableId();
        boolean tableChanged = currentTableId != lastTableId;
        switchTable(currentTableId);

        // requestPhase0 runs only once per move to a nonzero table; staying on the same table or
        // leaving all tables sends nothing.
        if (!tableChanged || currentTableId == 0L) {
            return;
        }

        seatService.requestPhase0(currentTableId);
    }

    private void switchTable(long tableId) {
        // Called with the same id, this does nothing, so getters can call it freely without losing
        // state.
        if (tableId == lastTableId) {
            return;
        }
        resetState();
        lastTableId = tableId;
    }

    private void onEvent(CommonLibrary.Serialization.Message message) {
        long currentTableId = getTableId();
        // Messages are dropped while no table is focused, so flags only ever describe a real
        // table.
        if (currentTableId == 0L) {
            return;
        }
        // Flags left from a previous table are cleared before this message is applied.
        switchTable(currentTableId);
        if (applyUpdate(message, currentTableId)) {
            onChanged.run();
        }
    }

    /**
     * Returns true when the view should repaint. A message type of 0, or a message for a different
     * table, leaves state untouched and returns false. Any other type, including ones with no
     * branch here such as 10, returns true.
     */
    private boolean applyUpdate(CommonLibrary.Serialization.Message message, long currentTableId) {
        TurnSnapshot update = ChatMessageMapper.toChatMessage(message);
        int messageId = update.messageType();
        if (messageId == 0) {
            return false;
        }
        long updateTableId = update.tableId();
        if (updateTableId != currentTableId) {
            return false;
        }
        int localPlayerId = getLocalPlayerId();
        int user = update.userId();

        if (messageId == 1) {
            // A user id of 0 becomes null, which is unlike type 4.
            pendingSeat = (user == 0) ? null : user;
            int preWhiteId = update.previousWhiteId();
            // Example: the local id is 7, the record has white 7 and black 9, and previousWhiteId
            // is 5, so the refresh flag becomes true. A previousWhiteId of 0 never sets it.
            // Because isBoardSeat returns true when there is no record, only the id comparisons
            // decide in that case.
            boolean mismatch = isBoardSeat(localPlayerId) && preWhiteId != 0 && preWhiteId != localPlayerId;
            needsRefresh = mismatch;
            int offeredWhiteId = update.whiteOfferUserId();
            boolean whiteOffer = update.hasWhiteOffer() && offeredWhiteId != localPlayerId;
            int offeredBlackId = update.blackOfferUserId();
            boolean blackOffer = update.hasBlackOffer() && offeredBlackId != localPlayerId;
            // Offers made by the local player do not count. The flag is overwritten here, not
            // merged with its earlier value.
            seatOfferPending = whiteOffer || blackOffer;
            return true;
        }

        if (messageId == 2 || messageId == 3) {
            pendingSeat = null;
            needsRefresh = false;
            return true;
        }

        if (messageId == 4) {
            // Stores the id as given, so a user id of 0 leaves a non-null pending seat of 0.
            pendingSeat = user;
            return true;
        }

        if (messageId == 5) {
            pendingSeat = null;
            return true;
        }

        if (messageId == 6) {
            if (user != localPlayerId) {
                // Only set here, never cleared by this message type. It is cleared by types 2 and
                // 3, commitRevision or a reset.
                needsRefresh = true;
            }
            return true;
        }

        if (messageId == 7) {
            // A reference id of 0 marks the seat as waiting. Any other value clears both waiting
            // and the lock that requestStart sets.
            if (update.referenceId() == 0L) {
                seatWaiting = true;
            } else {
                seatWaiting = false;
                seatLocked = false;
            }
            return true;
        }

        if (messageId == 8) {
            if (user != localPlayerId) {
                seatOfferPending = true;
            }
            return true;
        }

        if (messageId == 9) {
            // An offer is cleared only by someone other than the local player who also holds a
            // board seat on the current record.
            if ((user != localPlayerId) && isBoardSeat(user)) {
                seatOfferPending = false;
            }
            return true;
        }

        if (messageId == 11) {
            int firstRemaining = update.firstRemaining();
            int secondRemaining = update.secondRemaining();
            clockState = new RemainingClocks(firstRemaining, secondRemaining);
            return true;
        }

        return true;
    }

    @Override
    public long getTableId() {
        Long tableId = app.getOnlinePlay().getCurrentTableId();
        // 0 stands for "no focused table" throughout this class.
        return tableId == null ? 0 : tableId;
    }

    @Override
    public int getLocalPlayerId() {
        OnlinePlayer localPlayer = app.session.getClient().getUser();
        // 0 stands for "no signed-in user"; getSeatChoices then treats the local player as not
        // seated.
        return localPlayer == null ? 0 : localPlayer.getId();
    }

    @Override
    public boolean isSeated() {
        long tableId = getTableId();
        if (tableId == 0L) {
            return false;
        }
        return app.getOnlinePlay().isSeated(tableId);
    }

    @Override
    public boolean isOnline() {
        return app.getOnlinePlay().isOnline();
    }

    private TableRecord getTableRecord() {
        long tableId = getTableId();
        if (tableId == 0L) {
            return null;
        }
        return app.getOnlinePlay().getTable(tableId);
    }

    @Override
    public int getTableTypeCode() {
        return SeekCodes.code(getTableType());
    }

    private TableType getTableType() {
        TableRecord table = getTableRecord();
        if (table == null) {
            return null;
        }
        return table.tableType();
    }

    private GameStatus getTableStatus() {
        TableRecord table = getTableRecord();
        if (table == null) {
            return null;
        }
        return table.status();
    }

    @Override
    public int getTableStatusCode() {
        return SeekCodes.code(getTableStatus());
    }

    @Override
    public int getVariantCode() {
        TableRecord table = getTableRecord();
        // No record gives 0 without calling SeekCodes.
        return (table == null) ? 0 : SeekCodes.code(table.variant());
    }

    @Override
    public int getWinnerId() {
        TableRecord table = getTableRecord();
        return (table == null) ? 0 : table.winnerId();
    }

    @Override
    public int getPlayerCount() {
        TableRecord table = getTableRecord();
        return (table == null) ? 0 : table.playerCount();
    }

    @Override
    public boolean isTableClosed() {
        return getTableStatus() == GameStatus.CLOSED;
    }

    @Override
    public boolean isPrivateTable() {
        return getTableType() == TableType.PRIVATE;
    }

    @Override
    public boolean isMatchTable() {
        return getTableType() == TableType.MATCH;
    }

    @Override
    public String getTableTypeLabel() {
        return app.getLocalization().formatTableType(getTableType());
    }

    @Override
    public String getTimeControlLabel() {
        BoardGameLocalization loc = app.getLocalization();
        TableRecord table = getTableRecord();
        if (table == null) {
            return "";
        }
        // The category is derived from the record's timeControl value, the same one getTimeLabel
        // formats directly.
        return loc.formatTimeControlCategory(TimeControlCategory.of(table.timeControl()));
    }

    @Override
    public String getTimeLabel() {
        BoardGameLocalization loc = app.getLocalization();
        TableRecord table = getTableRecord();
        if (table == null) {
            return "";
        }
        return loc.formatTime(table.timeControl());
    }

    @Override
    public String getTableName() {
        TableRecord table = getTableRecord();
        if (table == null) {
            return "";
        }
        String name = table.name();
        return name == null ? "" : name;
    }

    @Override
    public PlayerInfo getTurnInfo() {
        BoardGameLocalization loc = app.getLocalization();
        GameStatus status = getTableStatus();
        long tableId = getTableId();
        OnlinePlayManager manager = app.getOnlinePlay();
        // Without a table the side is null and it is never the local player's turn, so formatTurn
        // receives those defaults.
        Side side = (tableId == 0L) ? null : manager.getSide(tableId);
        boolean isMyTurn = (tableId != 0L) && manager.isMyTurn(tableId);
        String text = loc.formatTurn(
            isMyTurn,
            status,
            side
        );
        int turnState = getTurnState(status, isMyTurn);
        return new PlayerInfo(
            text,
            turnState,
            isMyTurn
        );
    }

    private int getTurnState(GameStatus status, boolean isMyTurn) {
        // A pending refresh outranks status. Otherwise CLOSED and any status other than OPEN or
        // RUNNING give 0, OPEN gives 1, and RUNNING gives 2 on the local player's turn or 1
        // otherwise. Example: RUNNING, not my turn, no refresh gives 1.
        if (isRefreshPending()) {
            return 3;
        }
        if (status == GameStatus.CLOSED) {
            return 0;
        }
        if (status == GameStatus.OPEN) {
            return 1;
        }
        if (status != GameStatus.RUNNING) {
            return 0;
        }
        return (isMyTurn) ? 2 : 1;
    }

    private boolean isBoardSeat(int userId) {
        TableRecord table = getTableRecord();
        if (table == null) {
            // With no record every id counts as seated, which affects the checks for message types
            // 1 and 9.
            return true;
        }
        int white = table.whiteId();
        int black = table.blackId();
        return userId == white || userId == black;
    }

    private boolean isRefreshPending() {
        long currentTableId = getTableId();
        // Changing tables first clears the flag, so a refresh pending on the old table never shows
        // on the new one.
        switchTable(currentTableId);
        return needsRefresh;
    }

    @Override
    public Seat getWhiteSeat() {
        return seatFor(true);
    }

    @Override
    public Seat getBlackSeat() {
        return seatFor(false);
    }

    private Seat seatFor(boolean isWhite) {
        BoardGameLocalization loc = app.getLocalization();
        String sideText = isWhite ? loc.ONLINE_PLAY_SEAT_WHITE.get() : loc.ONLINE_PLAY_SEAT_BLACK.get();

        TableRecord table = getTableRecord();
        if (table == null) {
            // With no table the seat uses the side text for both its label and its side.
            return Seat.empty(sideText, sideText);
        }

        OnlinePlayManager manager = app.getOnlinePlay();
        int playerId = isWhite ? table.whiteId() : table.blackId();

        if (playerId == 0) {
            // For an empty chair the label offers to take the seat only when getSeatChoices allows
            // that colour; otherwise it shows the plain side text.
            ChoiceState choices = getSeatChoices();
            boolean canTake = isWhite ? choices.canTakeWhite() : choices.canTakeBlack();
            String takeWhite = loc.ONLINE_PLAY_TAKE_WHITE_SEAT.get();
            String takeBlack = loc.ONLINE_PLAY_TAKE_BLACK_SEAT.get();
            String label = canTake ? (isWhite ? takeWhite : takeBlack) : sideText;
            return Seat.empty(label, sideText);
        }

        String name = isWhite ? table.whiteName() : table.blackName();
        boolean hasName = name != null && !name.isEmpty();
        // A name stored on the record wins, and an empty or missing one falls back to the
        // manager's lookup by id.
        String displayName = hasName ? name : manager.getPlayerName(playerId);

        // Private tables return before any rating is fetched, so their seats carry no rating.
        if (table.tableType() == TableType.PRIVATE) {
            return Seat.unrated(playerId, displayName, sideText);
        }

        int localId = getLocalPlayerId();
        int rating = manager.getRating(playerId);

        // The local player gets a separate seat kind so the view can tell it apart from opponents.
        if (playerId == localId) {
            return Seat.forLocalPlayer(playerId, displayName, sideText, rating);
        }

        return Seat.forPlayer(playerId, displayName, sideText, rating);
    }

    @Override
    public ChoiceState getSeatChoices() {
        TableRecord table = getTableRecord();
        if (table == null) {
            // No table gives ids of 0 and every flag false.
            return new ChoiceState(
                0,
                0,
                false, false, false, false
            );
        }

        int whiteId = table.whiteId();
        int blackId = table.blackId();

        // A player counts as online only with a nonzero id that appears in this set.
        IntOpenHashSet onlineIds = app.engineOptionIds(false);

        boolean whiteOnline = whiteId != 0 && onlineIds.contains(whiteId);
        boolean blackOnline = blackId != 0 && onlineIds.contains(blackId);

        boolean isOpen = table.status() == GameStatus.OPEN;
        int localId = getLocalPlayerId();
        boolean localSeated = localId != 0
                && ((localId == whiteId) || (localId == blackId));

        // A chair can be taken only while the table is OPEN, the chair is empty and the local
        // player is not in either chair. Example: OPEN, white 12, black 0, local 5 allows black
        // only.
        boolean canTakeWhite = isOpen && !localSeated && whiteId == 0;
        boolean canTakeBlack = isOpen && !localSeated && blackId == 0;

        return new ChoiceState(
            whiteId,
            blackId,
            whiteOnline,
            blackOnline,
            canTakeWhite,
            canTakeBlack
        );
    }

    @Override
    public ClockInfo getClockInfo() {
        TableRecord table = getTableRecord();
        if (table == null) {
            // No table: both times and the increment are -1, white is to move and the clock is
            // stopped.
            return new ClockInfo(-1, -1, true, false, -1);
        }

        long whiteMs = table.whiteTime();
        long blackMs = table.blackTime();
        long incSecs = table.increment();
        boolean whiteToMove = app.getOnlinePlay().isWhiteToMove(table.moveCount());
        // A RUNNING table whose two times are both negative is treated as not running.
        boolean running = (table.status() == GameStatus.RUNNING)
                && (whiteMs >= 0 || blackMs >= 0);

        // Example: a deadline of 100000 with white to move and whiteMs of 30000 gives a start of
        // 70000. When the clock is stopped the start is -1.
        return new ClockInfo(
            whiteMs,
            blackMs,
            whiteToMove,
            running,
            incSecs,
            // The running clock started counting when the record came: its deadline less the time it told.
            running ? app.getOnlinePlay().getGameDeadline(table.tableId()) - (whiteToMove ? whiteMs : blackMs) : -1L
        );
    }

    @Override
    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public MatchState getMatchState() {
        // The record is read before switchTable, but the flags passed below are read after it, so
        // they already belong to tableId.
        TableRecord table = getTableRecord();
        long tableId = getTableId();
        switchTable(tableId);

        OnlinePlayManager manager = app.getOnlinePlay();
        TableRequest request
                = manager.getPendingRequest(tableId);

        int localId = getLocalPlayerId();
        // No table means inactive, and the manager is not asked.
        boolean active = tableId != 0L && manager.isActive(tableId);

        return MatchStates.create(
            table,
            request,
            localId,
            pendingSeat,
            needsRefresh,
            seatWaiting,
            seatLocked,
            seatOfferPending,
            active
        );
    }

    @Override
    public int getMoveCount() {
        TableRecord table = getTableRecord();
        return (table == null) ? 0 : table.moveCount();
    }

    @Override
    public boolean isOfferPending() {
        long tableId = getTableId();
        switchTable(tableId);
        return seatOfferPending;
    }

    @Override
    public Integer getPendingSeat() {
        long tableId = getTableId();
        switchTable(tableId);
        return pendingSeat;
    }

    @Override
    public RemainingClocks getClockState() {
        long tableId = getTableId();
        switchTable(tableId);
        return clockState;
    }

    @Override
    public SeatMenuModel getSeatMenu() {
        return seatMenu;
    }

    @Override
    public OnlineSession currentState() {
        long tableId = getTableId();
        // Returns null unless there is a positive table id, a session, a signed-in user with a
        // positive id and a nonnegative network player id.
        if (tableId <= 0) {
            return null;
        }
        OnlinePlayManager manager = app.getOnlinePlay();
        ClientSession autoReplyExact
                = manager.getSession();
        if (autoReplyExact == null) {
            return null;
        }
        long networkPlayerId = manager.getNetworkPlayerId();
        OnlinePlayer self = app.session.getClient().getUser();
        if (self == null) {
            return null;
        }
        int playerId = self.getId();
        if (playerId <= 0 || networkPlayerId < 0) {
            return null;
        }
        GameType variant = app.getGameType();
        byte variantId = variant.getId();
        // getMatchState runs switchTable, so reading needsRefresh after it sees any reset caused
        // by a table change.
        MatchState matchState = this.getMatchState();
        LightClock clockA = matchState.lightClock();
        boolean lightClockFlagged = clockA.isActive() && clockA.isFlagged();
        DarkClock clockB = matchState.darkClock();
        boolean darkClockRunning = clockB.isActive() && clockB.isRunning();
        boolean needsRefresh = this.needsRefresh;
        return new OnlineSession(
            tableId,
            autoReplyExact,
            networkPlayerId,
            variant,
            variantId,
            self,
            playerId,
            lightClockFlagged,
            darkClockRunning,
            needsRefresh
        );
    }

    @Override
    public void setRevision(long tableId) {
        seatService.requestPhase1(tableId);
    }

    @Override
    public void commitRevision(long tableId) {
        // The refresh flag is cleared before the dispatcher call, whatever that call does.
        needsRefresh = false;
        seatService.requestPhase2(tableId);
    }

    @Override
    public boolean canSit() {
        long tableId = getTableId();
        // Delegates with the raw id, even 0, and without switchTable, so no flags change.
        return seatService.requestPhase3(tableId);
    }

    @Override
    public boolean canStandUp() {
        long tableId = getTableId();
        return seatService.requestPhase4(tableId);
    }

    @Override
    public boolean confirmSeat() {
        long tableId = getTableId();
        switchTable(tableId);
        // pendingSeat is cleared only when the dispatcher accepts; a refusal leaves it in place.
        if (!seatService.requestPhase5(tableId)) {
            return false;
        }
        pendingSeat = null;
        return true;
    }

    @Override
    public boolean requestStart() {
        long tableId = getTableId();
        switchTable(tableId);
        if (!seatService.requestPhase6(tableId)) {
            return false;
        }
        // The lock stays on until a type 7 message with a nonzero reference arrives or the state
        // is reset.
        seatLocked = true;
        return true;
    }

    @Override
    public boolean canOfferDraw() {
        long tableId = getTableId();
        return seatService.requestPhase7(tableId);
    }

    @Override
    public boolean canAcceptDraw() {
        long tableId = getTableId();
        return seatService.requestPhase8(tableId);
    }

    @Override
    public boolean abortGame() {
        long tableId = getTableId();
        // Here and in the actions below, true only means the request was issued with a table
        // focused; it does not report the manager's result.
        if (tableId == 0) {
            return false;
        }
        app.getOnlinePlay().abortGame(tableId);
        return true;
    }

    @Override
    public boolean createBranch() {
        long tableId = getTableId();
        if (tableId == 0) {
            return false;
        }
        String autoName = app.getLocalization().ONLINE_PLAY_TABLE_BRANCH_NAME_PLACEHOLDER.get();
        app.getOnlinePlay().createBranch(tableId, autoName);
        return true;
    }

    @Override
    public boolean backToLobby() {
        if (getTableId() == 0L) {
            return false;
        }
        app.getOnlinePlay().unfocusTable();
        return true;
    }

    @Override
    public boolean openReview() {
        long tableId = this.getTableId();
        if (tableId == 0) {
            return false;
        }
        // Shows InviteFriendDialog for the focused table.
        InviteFriendDialog.show(this.app, tableId);
        return true;
    }

    @Override
    public boolean showGameRecordDialog() {
        long tableId = getTableId();
        if (tableId == 0) {
            return false;
        }
        GameRecord record = app.getOnlinePlay().getGameRecord(tableId);
        // With no table or no record, false is returned and no dialog opens. Otherwise the result
        // comes from KeyFactory.show.
        if (record == null) {
            return false;
        }
        BoardGameSettings settings = app.settings;
        GameRecordModel dialogModel
                = new GameRecordModel(record, settings);
        // The dialog's boolean result is discarded by this listener.
        BooleanCallback listener = new NoOpResultListener();
        return KeyFactory.show(app, dialogModel, listener);
    }

    @Override
    public boolean chooseSeat(int userId) {
        if (userId == 0) {
            return false;
        }
        OnlinePlayManager manager = app.getOnlinePlay();
        ClientSession autoReply
                = manager.getSession();
        // Only the presence of a session is checked; the session object itself is not used
        // further.
        if (autoReply == null) {
            return false;
        }
        TimeControlCategory timeCategory = getTimeControl();
        // The pairing byte is the code of the table's time control category, or of DEFAULT when
        // there is no table.
        byte pairing = timeCategory.code();
        int rating = manager.getRating(userId);
        int country = manager.getCountry(userId);
        int title = manager.getTitle(userId);
        PlayerSummary info
                = new PlayerSummary(userId, pairing, rating, country, title);
        int localId = getLocalPlayerId();
        IntOpenHashSet onlineIds = app.engineOptionIds(false);
        // Comparison is offered only for another player whose id is in the online set.
        boolean canCompare = userId != localId && onlineIds.contains(userId);
        PlayerDetailDialog.show(app, info, timeCategory, canCompare);
        return true;
    }

    private TimeControlCategory getTimeControl() {
        TableRecord table = getTableRecord();
        if (table == null) {
            return TimeControlCategory.DEFAULT;
        }
        return TimeControlCategory.of(table.timeControl());
    }

    @Override
    public boolean setTableLocked(boolean private_) {
        long tableId = getTableId();
        if (tableId == 0) {
            return false;
        }
        // The flag is inverted: locking (true) makes the table not public.
        app.getOnlinePlay().setTablePublic(tableId, !private_);
        return true;
    }

    @Override
    public boolean canExitWhite() {
        boolean ok = seatExits.canExitWhite();
        if (ok) {
            // Seat flags are cleared only when leaving is allowed; a refusal keeps them.
            resetState();
        }
        return ok;
    }

    @Override
    public boolean canExitBlack() {
        boolean ok = seatExits.canExitBlack();
        if (ok) {
            resetState();
        }
        return ok;
    }
}
