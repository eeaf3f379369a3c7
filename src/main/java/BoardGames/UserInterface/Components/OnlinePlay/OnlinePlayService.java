package BoardGames.UserInterface.Components.OnlinePlay;

import CommonLibrary.Serialization.SerializedMessage;

import java.util.List;
import java.util.function.Consumer;

import online.model.GameRecord;
import online.model.responses.TableListing;

/** Online play operations with asynchronous callbacks. */
interface OnlinePlayService {
    /** Tells whether the service is connected. */
    boolean isConnected();

    /**
     * The result is an int, but requestTables takes its player count as a byte, so only counts up
     * to 127 pass there unchanged.
     */
    int getMaxPlayers();

    /** Returns one player's display name. */
    String getPlayerName(int userId);

    /** Asynchronously requests a table listing. */
    void requestTables(int userId, byte playerCount,
            Consumer<TableListing> callback);

    /** Sends a friend, block or follow request. */
    void sendFriendRequest(int userId,
            SerializedMessage response,
            Consumer<RequestResult> callback);

    /** Asynchronously requests one player's games. */
    void fetchGames(int player, Consumer<List<GameRecord>> callback);

    /** Asynchronously creates a table from the given games. */
    void createTable(String tableName, long tableType, List<GameRecord> staged,
            Consumer<ComponentRenderer> callback);
}
