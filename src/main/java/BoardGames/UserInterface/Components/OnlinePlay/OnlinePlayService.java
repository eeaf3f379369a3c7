package BoardGames.UserInterface.Components.OnlinePlay;

import CommonLibrary.Serialization.Packet;

import java.util.List;
import java.util.function.Consumer;

import Protocol.Data.GameRecordData;
import Protocol.Data.Profiles.PlayerProfile;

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
            Consumer<PlayerProfile> callback);

    /** Sends a friend, block or follow request. */
    void sendFriendRequest(int userId,
            Packet response,
            Consumer<RequestResult> callback);

    /** Asynchronously requests one player's games. */
    void fetchGames(int player, Consumer<List<GameRecordData>> callback);

    /** Asynchronously creates a table from the given games. */
    void createTable(String tableName, long tableType, List<GameRecordData> staged,
            Consumer<ComponentRenderer> callback);
}
