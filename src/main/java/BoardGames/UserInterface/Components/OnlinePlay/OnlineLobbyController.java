/*
 * Adapts the online play manager to the lobby model by building one display row per known table
 * and routing lobby actions to tasks, dialogs or tagged requests. getEntries merges active and
 * finished table ids, sorts them with a LobbyEntryComparator given this controller, then calls
 * buildTableEntry for each id. buildTableEntry queries the manager for each field of the row and
 * combines the results through TableDisplayResolver, the title rules and the turn mappings. Player
 * id 0 stands for "no session" or "no opponent" throughout, so lookups and comparisons on ids are
 * guarded against it. Each call reads fresh state from the application, so the controller holds no
 * table data of its own.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.OnlinePlay.OnlinePlayManager;

import BoardGamesCore.Online.TableDisplay.TableDisplayResolver;
import BoardGamesCore.Online.TableDisplay.TableDisplayState;
import BoardGamesCore.Online.TableDisplay.TitleKind;
import BoardGamesCore.Online.TableDisplay.TurnState;
import BoardGamesCore.Settings.BoardGameLocalization;

import CommonLibrary.Properties.Strings.LocalizedString;

import client.session.OnlineSession;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;

import lobby.protocol.GameStatus;
import lobby.protocol.TableType;
import lobby.protocol.TimeControl;
import lobby.protocol.TimeControlCategory;
import lobby.protocol.requests.CancelSeekRequest;
import lobby.protocol.requests.JoinTableRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public final class OnlineLobbyController implements LobbyModel {

	private final BoardGameApplication application;
	private final SeatStatusModel streamerMode;

	// Marks starred opponents in table titles.
	static final String STAR_PREFIX = "\u2605 ";

	private OnlineLobbyController(BoardGameApplication application,
			SeatStatusModel streamerMode) {
		this.application = application;
		this.streamerMode = streamerMode;
	}

	/**
	 * Both arguments are checked here, before the private constructor runs, so the fields are
	 * never null.
	 */
	public static OnlineLobbyController create(BoardGameApplication application,
			SeatStatusModel streamerMode) {
		BoardGameApplication checkedApplication = Objects.requireNonNull(application, "application");
		SeatStatusModel checkedStreamerMode = Objects.requireNonNull(streamerMode, "streamerMode");
		return new OnlineLobbyController(checkedApplication, checkedStreamerMode);
	}

	@Override
	public BoardGameLocalization getLocalization() {
		return application.getLocalization();
	}

	@Override
	public PlayerLookup getSettings() {
		// A new lookup is built on every call, and buildTableEntry calls this once per row.
		return new LobbyPlayerLookup(application, streamerMode);
	}

	@Override
	public RowOptions getFilter() {
		return new RowOptions(true, true, false, true, true, true, false);
	}

	@Override
	public it.unimi.dsi.fastutil.ints.IntOpenHashSet getSelectedIds() {
		return application.getOnlinePlay().getSelectedIds(false);
	}

	@Override
	public int getPlayerId() {
		OnlineSession session = application.getOnlinePlay().getSession();
		// Returns 0 when there is no session, which the seat and opponent checks below read as
		// "not seated".
		return (session == null) ? 0 : session.getPlayerId();
	}

	@Override
	public java.util.List<ResultRow> getEntries() {
		OnlinePlayManager gameHost = application.getOnlinePlay();
		long[] activeIds = gameHost.getActiveTableIds();
		long[] finishedIds = gameHost.getFinishedTableIds();
		
		// Active ids go in first and finished ids are skipped if already present, so each table
		// gets exactly one row. For example, active {5, 7} and finished {7, 9} give [5, 7, 9]
		// before sorting.
		ArrayList<Long> orderedIds = new ArrayList<>();
		addAllUnique(orderedIds, activeIds);
		addAllUnique(orderedIds, finishedIds);
		orderedIds.sort(new LobbyEntryComparator(this));

		ArrayList<ResultRow> rows = new ArrayList<>(orderedIds.size());
		for (Long tableId : orderedIds) {
			rows.add(buildTableEntry(tableId.longValue()));
		}

		// The rows are returned as an unmodifiable list.
		return List.copyOf(rows);
	}

	/**
	 * A null array adds nothing. The contains check is a linear scan, so merging costs grows with
	 * the square of the table count.
	 */
	private static void addAllUnique(List<Long> target, long[] values) {
		if (values == null) {
			return;
		}
		for (long value : values) {
			Long boxedValue = value;
			if (!target.contains(boxedValue)) {
				target.add(boxedValue);
			}
		}
	}

	private ResultRow buildTableEntry(long tableId) {
		OnlinePlayManager gameHost = application.getOnlinePlay();
		BoardGameLocalization localization = application.getLocalization();
		GameStatus status = gameHost.getTableState(tableId);
		TableType tableType = gameHost.getGameKind(tableId);
		TimeControl layout = gameHost.getGameLayout(tableId);
		boolean hasStarted = gameHost.isMyTurn(tableId);

		int playerId = getOpponentSeat(tableId);
		PlayerLookup settings = getSettings();
		// An opponent id of 0 means there is no opponent, so the name lookup is skipped and the
		// name stays empty.
		String opponentName = (playerId == 0) ? "" : settings.nameOf(playerId);
		boolean isFriend = (playerId != 0) && settings.isFriend(playerId);
		IntOpenHashSet filters = getSelectedIds();
		// Only a non-friend opponent whose id is in the selected set counts as filtered. Friends
		// are never filtered, even when their id is selected.
		boolean isFiltered = (filters != null) && !isFriend && (playerId != 0) && filters.contains(playerId);

		TableDisplayState displayState = TableDisplayResolver.resolve(status, tableType, hasStarted, opponentName, isFiltered);
		String title = getTableTitle(displayState, opponentName, tableId, localization);
		String timeControlName = formatTableDescription(tableType, layout, localization);
		SeatOwnership turnStatus = mapTurnStatus(displayState.turnState());
		String moveStatus = getTurnStatusLabel(turnStatus, localization);
		ClockState clockState = getTableFlags(tableId);
		long lastSeen = gameHost.getLastSeenTime(tableId);

		Long focusedId = gameHost.getFocusedTableId();
		// A null focused id means no table is focused, so no row is marked.
		boolean isFocused = (focusedId != null) && (focusedId.longValue() == tableId);

		return new ResultRow(tableId, title, status, tableType, turnStatus, moveStatus, timeControlName, clockState, lastSeen, isFocused);
	}

	/**
	 * Returns the id in the other seat when the local player holds seat A or seat B. Returns 0
	 * when there is no session or the local player is not seated. For example, local 12 with A=12
	 * and B=40 gives 40.
	 */
	private int getOpponentSeat(long tableId) {
		OnlinePlayManager gameHost = application.getOnlinePlay();
		int localId = getPlayerId();
		int playerA = gameHost.getSeatIdA(tableId);
		int playerB = gameHost.getSeatIdB(tableId);

		if ((localId != 0) && (localId == playerA)) {
			return playerB;
		}
		if ((localId != 0) && (localId == playerB)) {
			return playerA;
		}
		return 0;
	}

	/**
	 * The title is chosen in this order: the waiting label, then the analysis label, then the
	 * opponent name (with a star when starred) unless the kind is GAME_INFO_WITH_ID, then a
	 * non-blank custom title, then the game-info pattern.
	 */
	private String getTableTitle(TableDisplayState displayState, String playerName, long tableId, BoardGameLocalization localization) {
		TitleKind kind = displayState.titleKind();
		if (kind == TitleKind.WAITING_FOR_OPPONENT) {
			return localization.ONLINE_PLAY_TURN_WAITING.text();
		}
		if (kind == TitleKind.ANALYSIS_LABEL) {
			return localization.ONLINE_PLAY_TABLE_TYPE_ANALYSIS.text();
		}

		boolean hasPlayerName = !playerName.isBlank();
		if ((kind != TitleKind.GAME_INFO_WITH_ID) && hasPlayerName) {
			return (displayState.isStarred() ? STAR_PREFIX : "") + playerName;
		}

		String customTitle = application.getOnlinePlay().getTableTitle(tableId);
		if ((customTitle != null) && !customTitle.isBlank()) {
			return customTitle;
		}
		String idText = String.valueOf(tableId);
		String pattern = localization.ONLINE_PLAY_GAME_INFO.text();
		// For example, table 314 with no custom title turns the pattern's "{0}" into "314".
		return pattern.replace("{0}", idText);
	}

	/**
	 * Undoes the prefix that getTableTitle adds to starred names. Text without the prefix is
	 * returned unchanged.
	 */
	static String stripStarPrefix(String text) {
		if (!text.startsWith(STAR_PREFIX)) {
			return text;
		}
		return text.substring(STAR_PREFIX.length());
	}

	/**
	 * Joins the type name and the time-control category name with a space. Only one name is kept
	 * when the category name is empty or equals the type name ignoring case, so "Live" with "live"
	 * gives just "Live". When the type is missing, the category name alone is used.
	 */
	private static String formatTableDescription(TableType tableType, TimeControl layout, BoardGameLocalization localization) {
		String typeName = (tableType == null) ? "" : localization.formatTableType(tableType);
		if (layout == null) {
			return typeName;
		}

		TimeControlCategory displayLayout = TimeControlCategory.of(layout);
		String layoutName = localization.formatTimeControlCategory(displayLayout);
		boolean sameText = layoutName.equalsIgnoreCase(typeName);
		if (layoutName.isEmpty() || sameText) {
			return typeName;
		}
		if (typeName.isEmpty()) {
			return layoutName;
		}
		return typeName + " " + layoutName;
	}

	private static SeatOwnership mapTurnStatus(TurnState turnStatus) {
		if (turnStatus == TurnState.FINISHED) {
			return SeatOwnership.FINISHED;
		}
		if (turnStatus == TurnState.WAITING) {
			return SeatOwnership.WAITING;
		}
		if (turnStatus == TurnState.MINE) {
			return SeatOwnership.MINE;
		}
		if (turnStatus == TurnState.NOT_APPLICABLE) {
			return SeatOwnership.NOT_APPLICABLE;
		}
		// Any other TurnState, including null, falls through to THEIRS.
		return SeatOwnership.THEIRS;
	}

	private static String getTurnStatusLabel(SeatOwnership turnStatus, BoardGameLocalization localization) {
		if (turnStatus == SeatOwnership.MINE) {
			return localization.ONLINE_PLAY_TURN_YOURS.text();
		}
		if (turnStatus == SeatOwnership.THEIRS) {
			return localization.ONLINE_PLAY_TURN_THEIRS.text();
		}
		if (turnStatus == SeatOwnership.WAITING) {
			return localization.ONLINE_PLAY_STATUS_WAITING.text();
		}
		if (turnStatus == SeatOwnership.FINISHED) {
			return localization.ONLINE_PLAY_TURN_FINISHED.text();
		}
		// NOT_APPLICABLE, and any value not matched above, gets the not-applicable label.
		return localization.ONLINE_PLAY_TURN_NOT_APPLICABLE.text();
	}

	private ClockState getTableFlags(long tableId) {
		OnlinePlayManager gameHost = application.getOnlinePlay();
		long timeControl = gameHost.getGameTime(tableId);
		long remainingTime = gameHost.getGameTimeLeft(tableId);
		long moveDeadline = gameHost.getGameDeadline(tableId);
		int localId = getPlayerId();
		int playerA = gameHost.getSeatIdA(tableId);
		int playerB = gameHost.getSeatIdB(tableId);

		// These flags compare the local id with the seat ids, so both are false when there is no
		// session (id 0).
		boolean isLocalPlayerTurn = (localId != 0) && (localId == playerA);
		boolean isLocalPlayerSeated = (localId != 0) && ((localId == playerA) || (localId == playerB));

		int moveCount = gameHost.getMoveCount(tableId);
		// The side to move is derived by the manager from the move count alone.
		boolean isWhiteTurn = gameHost.isWhiteToMove(moveCount);
		return new ClockState(timeControl, remainingTime, moveDeadline, isWhiteTurn, isLocalPlayerTurn, isLocalPlayerSeated);
	}

	// Sort key for the lobby list; finished tables get the highest value.
	int getSortRank(long tableId) {
		OnlinePlayManager gameHost = application.getOnlinePlay();
		GameStatus status = gameHost.getTableState(tableId);
		TableType tableType = gameHost.getGameKind(tableId);
		boolean hasStarted = gameHost.isMyTurn(tableId);

		boolean isLive = tableType == TableType.LIVE;
		boolean isTimed = tableType == TableType.TIMED;
		boolean isAnalysis = tableType == TableType.ANALYSIS;
		boolean isPlaying = status == GameStatus.PLAYING;
		boolean isLoading = status == GameStatus.LOADING;
		boolean isFinished = status == GameStatus.FINISHED;

		// The finished check comes first, so a finished table ranks 100 whatever its type. Playing
		// tables rank 0 to 5: the ones flagged by isMyTurn come first, and within each group LIVE
		// precedes TIMED, which precedes other types. Loading is 6, non-playing analysis is 7, and
		// anything else is 8. For example, a playing TIMED table that isMyTurn reports false for
		// ranks 4.
		if (isFinished) {
			return 100;
		}
		if (isPlaying && hasStarted && isLive) {
			return 0;
		}
		if (isPlaying && hasStarted && isTimed) {
			return 1;
		}
		if (isPlaying && hasStarted) {
			return 2;
		}
		if (isPlaying && isLive) {
			return 3;
		}
		if (isPlaying && isTimed) {
			return 4;
		}
		if (isPlaying) {
			return 5;
		}
		if (isLoading) {
			return 6;
		}
		if (isAnalysis) {
			return 7;
		}
		return 8;
	}

	@Override
	public void syncVersion(long tableId) {
		LocalizedString title = application.getLocalization().ONLINE_PLAY_SECTION_SPECTATE;
		// Spectating runs as a task through ActionPrompt, titled with the spectate section label.
		SpectateTableTask action = new SpectateTableTask(application, tableId);
		ActionPrompt.runTask(application, title, action);
	}

	@Override
	public void removeEntry(long tableId) {
		OnlinePlayManager gameHost = application.getOnlinePlay();
		gameHost.sendWithTag(new CancelSeekRequest(tableId), "OnlinePlayCancelSeek");
	}

	@Override
	public void postChallenge() {
		OnlinePlayManager gameHost = application.getOnlinePlay();
		if (gameHost.getSession() == null) {
			return;
		}
		// postChallenge and createTable open the same dialog, and neither does anything without a
		// session.
		CreateTableDialog.open(application);
	}

	@Override
	public void createTable() {
		OnlinePlayManager gameHost = application.getOnlinePlay();
		if (gameHost.getSession() == null) {
			return;
		}
		CreateTableDialog.open(application);
	}

	@Override
	public void findGame() {
		OnlinePlayManager gameHost = application.getOnlinePlay();
		if (gameHost.getSession() == null) {
			return;
		}
		FindGameDialog.show(application);
	}

	@Override
	public void joinTable(long tableId) {
		LocalizedString title = application.getLocalization().FILE_OPEN;
		OpenTableTask action = new OpenTableTask(application, tableId);
		// Opening a table runs as a file task, titled with the file-open label.
		ActionPrompt.runFileTask(application, title, action);
	}

	@Override
	public void leaveTable(long tableId) {
		// Leaving sends the same join request as setSeatReady, with ready set to false and a
		// different tag.
		sendTableRequest(tableId, false, "OnlinePlayJoinCreatedTable");
	}

	@Override
	public void setSeatReady(long tableId, boolean ready) {
		sendTableRequest(tableId, ready, "OnlinePlayJoinAcceptedSeek");
	}

	private void sendTableRequest(long tableId, boolean ready, String tag) {
		OnlinePlayManager gameHost = application.getOnlinePlay();
		// Each send gets a fresh random id, so repeated requests for the same table and flag stay
		// distinct.
		UUID requestId = UUID.randomUUID();
		JoinTableRequest request = new JoinTableRequest(tableId, ready, requestId);
		gameHost.sendWithTag(request, tag);
	}

	@Override
	public void updateVisibleIds(int[] ids) {
		// A null or empty id array sends no request.
		if (ids == null) {
			return;
		}
		if (ids.length == 0) {
			return;
		}

		OnlinePlayManager gameHost = application.getOnlinePlay();
		gameHost.requestTables(ids);
	}

	@Override
	public String translate(String code) {
		// The localized prefix is joined directly to the code without a separator, and
		// describeTable below does the same with the table id. For example, describeTable(42)
		// gives the prefix followed by "42".
		return application.getLocalization().ONLINE_PLAY_STATUS_DENIED_PREFIX.text() + code;
	}

	@Override
	public String formatText(String text) {
		return application.getLocalization().ONLINE_PLAY_JOIN_REJECTED.text() + ": " + text;
	}

	@Override
	public String describeTable(long tableId) {
		return application.getLocalization().ONLINE_PLAY_STATUS_TABLE_CREATED_PREFIX.text() + tableId;
	}

	@Override
	public void logFailure(String message, Throwable error) {
		// The message completes the sentence "could not ...", so callers pass a verb phrase.
		application.getLogger().error("The Online lobby could not " + message, error);
	}
}
