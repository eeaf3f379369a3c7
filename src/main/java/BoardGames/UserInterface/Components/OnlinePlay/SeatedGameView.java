package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGamesCore.table.actions.ActionPanelState;

/**
 * The seated online table as its snapshots and actions read it: the game, its status and clocks,
 * the two seats and their choices, the action panel, and the buttons that act on the table.
 */
public interface SeatedGameView {

    /** The id of the game at the table; 0 while no game exists. */
    long getGameId();

    int getMoveCount();

    boolean isGameOver();

    /** Whether a game is being played now. */
    boolean isPlaying();

    String getLabel();

    String getBanner();

    String getStatusText();

    /** The table's status code; 3 shows no timer. */
    int getStatusCode();

    int getPhase();

    /** Whether the user watches the table rather than sitting at it. */
    boolean isSpectating();

    /** The user's own player. */
    PlayerInfo getLocalPlayer();

    String getOpponentName();

    boolean isAway();

    boolean isHome();

    int getRow();

    int getColumn();

    /** The last clock values the server sent; null while none came. */
    ClockState2 getClockState();

    ClockInfo getClockInfo();

    /** The time now, in the clock's milliseconds. */
    long getCurrentTime();

    Seat getFirstSeat();

    Seat getSecondSeat();

    ChoiceState getChoices();

    ActionPanelState getActionPanel();

    PlayerLabels getPlayerLabels();

    boolean pressOfferButton();

    boolean pressOfferResponseButton();

    boolean pressOfferAcceptButton();

    boolean pressRequestButton();

    boolean pressRequestAcceptButton();

    boolean pressSeventhButton();

    boolean pressEighthButton();

    boolean pressNinthButton();

    boolean pressTenthButton();

    boolean pressEleventhButton();

    boolean pressMainMenuButton();

    boolean pressRematchButton();

    /** Asks the player with the given id to leave their seat. */
    boolean kickPlayer(int playerId);

    /** Takes the first seat (true) or the second (false). */
    boolean claimSeat(boolean first);
}
