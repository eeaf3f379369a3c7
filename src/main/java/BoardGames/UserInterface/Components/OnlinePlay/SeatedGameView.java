package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGamesCore.Online.Match.MatchState;
import BoardGamesCore.table.actions.AbortMode;
import BoardGamesCore.table.actions.AbortRowState;
import BoardGamesCore.table.actions.ActionPanelState;
import BoardGamesCore.table.actions.ButtonAvailability;
import BoardGamesCore.table.actions.OfferPhase;
import BoardGamesCore.table.actions.OfferState;
import BoardGamesCore.table.actions.RequestPhase;
import BoardGamesCore.table.actions.RequestState;

import java.util.List;

/**
 * The seated online table: the current table, its seats, clocks and turn as the controller reads
 * them from the server's table records, and the actions on it; and the same table as its snapshots
 * and buttons read it (the second half, each handing on to the members of the first).
 */
public interface SeatedGameView {

    /** The id of the current table; 0 while there is none. */
    long getTableId();

    int getLocalPlayerId();

    /** Whether the user sits at the current table. */
    boolean isSeated();

    boolean isOnline();

    int getTableTypeCode();

    /** The table's status: 1 open, 2 running, 3 closed; 0 without a table. */
    int getTableStatusCode();

    int getVariantCode();

    int getPlayerCount();

    boolean isTableClosed();

    boolean isPrivateTable();

    boolean isMatchTable();

    String getTableTypeLabel();

    String getTimeControlLabel();

    String getTimeLabel();

    String getTableName();

    /** The turn text, its tone (0 none, 1 waiting, 2 the user's turn, 3 refresh pending) and whether it is the user's turn. */
    PlayerInfo getTurnInfo();

    Seat getWhiteSeat();

    Seat getBlackSeat();

    ChoiceState getSeatChoices();

    ClockInfo getClockInfo();

    long getCurrentTimeMillis();

    MatchState getMatchState();

    /** The last clock values the server sent; null while none came. */
    RemainingClocks getClockState();

    SeatMenuModel getSeatMenu();

    boolean canSit();

    boolean canStandUp();

    boolean confirmSeat();

    boolean requestStart();

    boolean canOfferDraw();

    boolean canAcceptDraw();

    boolean abortGame();

    boolean createBranch();

    boolean openReview();

    boolean showGameRecordDialog();

    boolean chooseSeat(int userId);

    boolean setTableLocked(boolean locked);

    boolean canExitWhite();

    boolean canExitBlack();

    /** The number of moves played at the current table. */
    int getMoveCount();

    /** Whether the other player offered a draw that the user has not answered. */
    boolean isOfferPending();

    /** The player who asked to start the ended game again; null for none. */
    Integer getPendingSeat();

    /** The id of the game at the table: the table's id; 0 while no game exists. */
    default long getGameId() {
        return getTableId();
    }

    default boolean isGameOver() {
        return isTableClosed();
    }

    /** Whether a game is being played now. */
    default boolean isPlaying() {
        return getTableStatusCode() == 2;
    }

    default String getLabel() {
        return getTableTypeLabel();
    }

    default String getBanner() {
        return getTableName();
    }

    default String getStatusText() {
        return getTimeLabel();
    }

    /** The table's status code; 3 shows no timer. */
    default int getStatusCode() {
        return getTableStatusCode();
    }

    default int getPhase() {
        return getVariantCode();
    }

    /** Whether the user watches the table rather than sitting at it. */
    default boolean isSpectating() {
        return !isSeated();
    }

    /** The user's own turn line. */
    default PlayerInfo getLocalPlayer() {
        return getTurnInfo();
    }

    /** The players at the table, white then black, for a spectator. */
    default String getOpponentName() {
        Seat white = getWhiteSeat();
        Seat black = getBlackSeat();
        if (!white.isTaken() && !black.isTaken()) {
            return "";
        }
        return white.getPlayerName() + " – " + black.getPlayerName();
    }

    /** A match table: its seats are given, not taken. */
    default boolean isAway() {
        return isMatchTable();
    }

    default boolean isHome() {
        return isPrivateTable();
    }

    /** The player who won the ended game, 0 for none; the result line compares it with the user's id. */
    default int getWinnerId() {
        return 0;
    }

    default int getRow() {
        return getWinnerId();
    }

    default int getColumn() {
        return getLocalPlayerId();
    }

    /** The time now, in the clock's milliseconds. */
    default long getCurrentTime() {
        return getCurrentTimeMillis();
    }

    default Seat getFirstSeat() {
        return getWhiteSeat();
    }

    default Seat getSecondSeat() {
        return getBlackSeat();
    }

    default ChoiceState getChoices() {
        return getSeatChoices();
    }

    /**
     * The buttons as the table allows them: resign and abort while the user plays, the draw offer or
     * its answer, a rematch and the branch once the game is over, the game record while a table is
     * current, the invitation while the user waits at an open table.
     */
    default ActionPanelState getActionPanel() {
        boolean table = getTableId() != 0L;
        boolean seated = isSeated();
        boolean playing = seated && isPlaying();
        boolean over = seated && isGameOver();
        boolean offered = playing && isOfferPending();
        ButtonAvailability resign = new ButtonAvailability(playing, playing);
        AbortRowState abort = new AbortRowState(AbortMode.ABORT, playing, playing && getMoveCount() < 2);
        OfferState offer = new OfferState(offered ? OfferPhase.RESPOND : playing ? OfferPhase.OFFER : OfferPhase.NONE,
                playing, offered, offered);
        // The player who asked waits for the other's answer; the other is offered to accept.
        Integer asked = getPendingSeat();
        boolean mine = asked != null && asked == getLocalPlayerId();
        boolean answer = over && asked != null && !mine;
        RequestState request = new RequestState(answer ? RequestPhase.ACCEPT : over ? RequestPhase.REQUEST
                : RequestPhase.NONE, over && !mine, answer);
        boolean waiting = seated && getTableStatusCode() == 1;
        List<ButtonAvailability> later = List.of(
                new ButtonAvailability(table, table),
                new ButtonAvailability(false, false),
                new ButtonAvailability(over, over),
                new ButtonAvailability(waiting, waiting),
                new ButtonAvailability(false, false));
        return new ActionPanelState(resign, abort, offer, request, later, !isOnline());
    }

    /** The draw-pending note and the away note; the controller has neither, so both are empty. */
    default PlayerLabels getPlayerLabels() {
        return new PlayerLabels("", "");
    }

    default boolean pressOfferButton() {
        return canOfferDraw();
    }

    default boolean pressOfferResponseButton() {
        return canAcceptDraw();
    }

    /** Declining a draw sends nothing: the offer lapses with the next move. */
    default boolean pressOfferAcceptButton() {
        return false;
    }

    default boolean pressRequestButton() {
        return requestStart();
    }

    default boolean pressRequestAcceptButton() {
        return confirmSeat();
    }

    default boolean pressSeventhButton() {
        return showGameRecordDialog();
    }

    default boolean pressEighthButton() {
        return false;
    }

    default boolean pressNinthButton() {
        return createBranch();
    }

    default boolean pressTenthButton() {
        return openReview();
    }

    default boolean pressEleventhButton() {
        return false;
    }

    /** Back to the lobby: the table leaves the focus, the seat is kept. */
    default boolean pressMainMenuButton() {
        return backToLobby();
    }

    /** Leaves the table's seat. */
    default boolean pressRematchButton() {
        return canStandUp();
    }

    /** Takes the current table out of focus, so that the lobby shows again. */
    boolean backToLobby();

    /** Opens the details of the player with the given id. */
    default boolean kickPlayer(int playerId) {
        return chooseSeat(playerId);
    }

    /** Takes a free seat at the table. */
    default boolean claimSeat(boolean first) {
        return canSit();
    }
}
