/*
 * Carries out player-detail lookups and actions over the application's online client session. Each
 * server call goes through request, which needs a ClientSession; requestOrNull turns any runtime
 * failure into null. The asynchronous operations are queued on one daemon worker thread, so they
 * run one at a time in submission order and their callbacks run on that thread. getPlayerName
 * instead asks the server on the caller's thread.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGames.UserInterface.BoardGameApplication;

import CommonLibrary.Requests.Errors.RequestRefusal;
import CommonLibrary.Serialization.Message;
import CommonLibrary.Serialization.Packet;

import Online.Client.Replies.RelationshipReply;
import Online.Client.Requests.RelationshipRequest;

import Protocol.Data.GameRecordData;
import Protocol.Data.Profiles.PlayerProfile;
import Protocol.Data.Profiles.PlayerProfileRequest;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import network.model.PlayerGameRecord;
import network.model.request.PlayerGameRecordsRequest;
import network.model.response.PlayerGameRecordsResponse;

/**
 * The player details' operations over the online play session: each request runs on a worker
 * thread and its answer goes to the callback there.
 */
final class OnlinePlayerService implements OnlinePlayService {

    /** Most game records fetched for one player. */
    static final int MAX_RECORDS = PlayerDetailDialog.MAX_PENDING_RECORDS;

    private final BoardGameApplication application;
    /**
     * A single thread keeps the queued operations strictly ordered. Making it a daemon means a
     * task still waiting never keeps the JVM alive at exit.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "PlayerDetail"); //$NON-NLS-1$
        thread.setDaemon(true);
        return thread;
    });

    OnlinePlayerService(BoardGameApplication application) {
        this.application = application;
    }

    @Override
    public boolean isConnected() {
        // Without online play this answers false rather than failing.
        return application.onlinePlay != null && application.onlinePlay.hasSession();
    }

    /** The signed-in user's own id, whose details are the own view. */
    @Override
    public int getMaxPlayers() {
        // Without online play the own id is 0. Otherwise the network id is narrowed to int.
        return application.onlinePlay == null ? 0 : (int) application.onlinePlay.getNetworkPlayerId();
    }

    @Override
    public String getPlayerName(int userId) {
        if (application.onlinePlay == null)
            return null;
        String name = application.onlinePlay.getPlayerName(userId);
        // A player the session has not met at a table (a leaderboard row, say) is named by the server, once.
        if (name.isEmpty() && requestOrNull(new netcode.protocol.PlayerEntry(userId, "")) instanceof netcode.protocol.PlayerEntry player) {
            // Caching the name the server sent means later calls for this id answer locally. When
            // the lookup fails or returns another reply type, the empty name is returned.
            application.onlinePlay.rememberPlayerName(userId, player.name());
            return player.name();
        }
        return name;
    }

    @Override
    public void requestTables(int userId, byte playerCount, Consumer<PlayerProfile> callback) {
        worker.execute(() -> {
            Object reply = requestOrNull(new PlayerProfileRequest(userId, playerCount));
            // A failure, a refusal or any other reply type reaches the callback as null.
            callback.accept(reply instanceof PlayerProfile profile ? profile : null);
        });
    }

    @Override
    public void sendFriendRequest(int userId, Packet response, Consumer<RequestResult> callback) {
        // A null request only looks the relationship up.
        Packet request = response == null ? new RelationshipRequest(userId) : response;
        worker.execute(() -> {
            Object reply;
            try {
                // This calls request directly, not requestOrNull, so that a failure can be told
                // apart from an unexpected reply. A failure gives code 6 for a plain lookup or 2
                // for a sent response. A reply of another kind gives code 3, and a relationship
                // state gives code 1 with empty texts.
                reply = request(request);
            } catch (RuntimeException failed) {
                callback.accept(RequestResult.failed(response == null ? 6 : 2));
                return;
            }
            if (reply instanceof RelationshipReply state) {
                callback.accept(new RequestResult(1, new RelationshipInfo(state.friend(), state.sentInvite(),
                        state.receivedInvite(), state.following(), state.blocked(), ""), ""));
            } else if (reply instanceof RequestRefusal refusal) {
                callback.accept(RequestResult.ofError(refusal.reason()));
            } else {
                callback.accept(RequestResult.ofCode(3));
            }
        });
    }

    @Override
    public void fetchGames(int player, Consumer<List<GameRecordData>> callback) {
        worker.execute(() -> {
            Object reply = requestOrNull(new PlayerGameRecordsRequest(player, (byte) 0, MAX_RECORDS));
            // A missing response or a null record list yields null. An empty list yields an empty
            // list.
            if (!(reply instanceof PlayerGameRecordsResponse records) || records.getRecords() == null) {
                callback.accept(null);
                return;
            }
            // Each record becomes a GameRecordData from its table id and data, keeping the
            // server's order.
            List<GameRecordData> games = new java.util.ArrayList<>();
            for (PlayerGameRecord record : records.getRecords())
                games.add(new GameRecordData(record.tableId(), record.data()));
            callback.accept(games);
        });
    }

    @Override
    public void createTable(String tableName, long tableType, List<GameRecordData> staged,
            Consumer<ComponentRenderer> callback) {
        // Building the collection on the worker queues it behind any requests still pending.
        worker.execute(() -> callback.accept(PlayerDetailDialog.buildGameCollection(application,
                application.gameType, tableName, tableType, staged)));
    }

    private Object requestOrNull(Message request) {
        try {
            return request(request);
        } catch (RuntimeException failed) {
            return null;
        }
    }

    private Object request(Message request) {
        // A null or other kind of session throws here. If onlinePlay is null, the call fails with
        // a NullPointerException. Both are runtime exceptions, which the callers catch.
        if (!(application.onlinePlay.getSession() instanceof OnlineClient.Sessions.ClientSession client))
            throw new IllegalStateException("no online session"); //$NON-NLS-1$
        return client.request(request);
    }
}
