package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.OnlinePlay.OnlinePlayManager;

import CommonLibrary.Serialization.Message;

import lobby.client.requests.LobbyRequest;

import network.model.request.TournamentGamesRequest;
import network.model.request.TournamentScoresRequest;
import network.model.response.TournamentGamesResponse;
import network.model.response.TournamentScoresResponse;

import Protocol.Lobby.Requests.OnlineTournamentList;

import protocol.online.TournamentGame;
import protocol.online.TournamentStanding;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * The lobby operations of the tournament windows, through the application's online session: the
 * requests go to the server, and the standings and games it answers go to the window that asked,
 * on the event thread.
 */
final class DefaultLobbyService implements LobbyService {
    private final BoardGameApplication application;
    /** The standings listener of each tournament whose window is open. */
    private final Map<Long, Consumer<List<TournamentStanding>>> standings = new ConcurrentHashMap<>();
    /** The games listener of each tournament whose games were asked for. */
    private final Map<Long, Consumer<List<TournamentGame>>> entries = new ConcurrentHashMap<>();
    /** The tournament the last standings and games request was about, in the order asked. */
    private final List<Long> scoresAsked = new ArrayList<>();
    private final List<Long> gamesAsked = new ArrayList<>();
    private final Consumer<Message> replies = this::onMessage;
    private final OnlinePlayerService players;
    private volatile Consumer<? super OnlinePlay.Protocol.SeatRecord> summaries;
    private boolean listening;

    DefaultLobbyService(BoardGameApplication application) {
        this.application = application;
        this.players = new OnlinePlayerService(application);
    }

    private OnlinePlayManager online() {
        return application.getOnlinePlay();
    }

    @Override
    public boolean isReady() {
        return online().hasSession();
    }

    /** Whether the online session is up. */
    @Override
    public boolean isConnected() {
        return isReady();
    }

    /** The signed-in player's id, or null before sign-in. */
    @Override
    public Object getAccount() {
        long id = online().getNetworkPlayerId();
        return id == 0 ? null : id;
    }

    @Override
    public void showConfirm(LobbyRequest request, String message) {
        online().sendWithTag(request, message);
    }

    @Override
    public void showConfirmThen(LobbyRequest request, String message, Runnable onConfirm) {
        showConfirm(request, message);
        onConfirm.run();
    }

    /** Asks again for the tournaments of the game type, so the lists show the change. */
    @Override
    public void refreshTournaments(byte gameType) {
        online().sendWithTag(new OnlineTournamentList(gameType), "OnlinePlayListOnlineTournaments");
    }

    /** Subscribes the consumer to the tournament's standings and asks for them. */
    @Override
    public void fetchGameList(long gameId, Consumer<List<TournamentStanding>> consumer) {
        standings.put(gameId, consumer);
        listen();
        synchronized (scoresAsked) {
            scoresAsked.add(gameId);
        }
        online().sendWithTag(new TournamentScoresRequest(gameId), "OnlinePlayTournamentScores");
    }

    /** Ends the subscription of the consumer to the tournament's standings. */
    @Override
    public void fetchPlayerList(long gameId, Consumer<List<TournamentStanding>> consumer) {
        standings.remove(gameId, consumer);
        entries.remove(gameId);
    }

    @Override
    public void fetchEntryList(long gameId, Consumer<List<TournamentGame>> consumer) {
        entries.put(gameId, consumer);
        listen();
        synchronized (gamesAsked) {
            gamesAsked.add(gameId);
        }
        online().sendWithTag(new TournamentGamesRequest(gameId), "OnlinePlayTournamentGames");
    }

    /** The name of the player with the id; the id itself when the name is not known. */
    @Override
    public String labelForCode(int code) {
        String name = players.getPlayerName(code);
        return name == null || name.isBlank() ? String.valueOf(code) : name;
    }

    /** The signed-in player's id, 0 before sign-in. */
    @Override
    public int getPendingCount() {
        return (int) online().getNetworkPlayerId();
    }

    /** Opens the table of a game the user plays in. */
    @Override
    public void acceptInvite(long inviteId) {
        online().focusTable(inviteId);
    }

    /** Watches the table of a game the user does not play in. */
    @Override
    public void declineInvite(long inviteId) {
        new SpectateTableTask(application, inviteId).run();
    }

    @Override
    public void followSummaries(Consumer<? super OnlinePlay.Protocol.SeatRecord> consumer) {
        summaries = consumer;
        listen();
    }

    private synchronized void listen() {
        if (!listening) {
            listening = true;
            online().addMessageListener(replies);
        }
    }

    private void onMessage(Message message) {
        Consumer<? super OnlinePlay.Protocol.SeatRecord> summaryConsumer = summaries;
        if (message instanceof protocol.online.SeatRecord summary) {
            if (summaryConsumer != null) {
                javax.swing.SwingUtilities.invokeLater(() -> summaryConsumer.accept(summary));
            }
            // The open window's standings subscription hears the changed tournament again.
            Consumer<List<TournamentStanding>> subscriber = standings.get(summary.getId());
            if (subscriber != null) {
                fetchGameList(summary.getId(), subscriber);
            }
        } else if (message instanceof TournamentScoresResponse response) {
            Long id = next(scoresAsked);
            Consumer<List<TournamentStanding>> consumer = id == null ? null : standings.get(id);
            if (consumer != null) {
                List<TournamentStanding> rows = new ArrayList<>();
                for (network.model.TournamentScore score : response.scores()) {
                    rows.add(new TournamentStanding(score.userId(), score.games(), score.wins(), score.draws(),
                            score.losses(), score.points()));
                }
                javax.swing.SwingUtilities.invokeLater(() -> consumer.accept(List.copyOf(rows)));
            }
        } else if (message instanceof TournamentGamesResponse response) {
            Long id = next(gamesAsked);
            Consumer<List<TournamentGame>> consumer = id == null ? null : entries.get(id);
            if (consumer != null) {
                List<TournamentGame> games = new ArrayList<>();
                for (network.model.TournamentGame game : response.games()) {
                    byte status = (byte) (game.result() == 0 ? 1 : 3);
                    games.add(new TournamentGame(game.round(), game.whiteId(), game.blackId(), status,
                            game.result() == 1 ? game.whiteId() : game.result() == 2 ? game.blackId() : 0));
                }
                javax.swing.SwingUtilities.invokeLater(() -> consumer.accept(List.copyOf(games)));
            }
        }
    }

    private static Long next(List<Long> asked) {
        synchronized (asked) {
            return asked.isEmpty() ? null : asked.removeFirst();
        }
    }
}
