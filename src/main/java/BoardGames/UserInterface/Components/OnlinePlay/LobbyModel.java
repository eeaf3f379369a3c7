package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGamesCore.Settings.BoardGameLocalization;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;

import java.util.List;

/**
 * Host-side callbacks needed to run the lobby.
 */
public interface LobbyModel {
    /**
     * Returns the localization used to format lobby rows.
     */
    BoardGameLocalization getLocalization();

    /**
     * Returns the player lookup used when formatting table rows.
     */
    PlayerLookup getSettings();

    /**
     * Returns the row options used when formatting table rows.
     */
    RowOptions getFilter();

    /**
     * Returns the id set used when formatting table rows.
     */
    IntOpenHashSet getSelectedIds();

    /**
     * Returns the local player's identifier.
     */
    int getPlayerId();

    /**
     * Returns the entries shown as game listings.
     */
    List<ResultRow> getEntries();

    /**
     * Called after the status text was cleared and listeners were notified.
     */
    void syncVersion(long playerId);

    /**
     * Removes the listing with the given id from the host's entries.
     */
    void removeEntry(long listingId);

    /** Posts a challenge. */
    void postChallenge();

    /** Creates a table. */
    void createTable();

    /** Starts looking for a game. */
    void findGame();

    /**
     * A RuntimeException from an action callback run by a lobby command is logged with the
     * command's description. The controller then shows the translated message as status text and
     * fails that command's future.
     */
    void joinTable(long listingId);

    /** Leaves the given table. */
    void leaveTable(long gameId);

    /**
     * Updates the ready state when the local player is one side of
     * an accepted seek.
     */
    void setSeatReady(long gameId, boolean ready);

    /**
     * Receives the player ids found in the table rows.
     */
    void updateVisibleIds(int[] ids);

    /**
     * Translates a status key into user-facing text.
     */
    String translate(String key);

    /**
     * Formats wire text for display.
     */
    String formatText(String text);

    /**
     * Builds a display description for a table.
     */
    String describeTable(long listingId);

    /**
     * Reports a failed lobby command.
     */
    void logFailure(String action, Throwable error);
}
