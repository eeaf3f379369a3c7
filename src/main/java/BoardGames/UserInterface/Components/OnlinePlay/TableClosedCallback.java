package BoardGames.UserInterface.Components.OnlinePlay;

import OnlinePlay.Protocol.TableResult;

import protocol.online.TournamentGame;

import java.util.function.Consumer;

/**
 * Hears how a tournament window closed: with the game the user chose, whose players are passed
 * on with the tournament's table, or with none.
 */
final class TableClosedCallback implements Consumer<TournamentGame> {
    private final OnlineTableRegistry registry;
    private final long gameId;
    private final TournamentWindow window;

    TableClosedCallback(OnlineTableRegistry registry, long gameId, TournamentWindow window) {
        this.registry = registry;
        this.gameId = gameId;
        this.window = window;
    }

    @Override
    public void accept(TournamentGame game) {
        TableResult result = game == null ? null
                : new TableResult(gameId, game.getWhitePlayer(), game.getBlackPlayer());
        registry.onTableClosed(gameId, window, result);
    }
}
