package BoardGames.UserInterface.Dialogs.playerexplorer;

import BoardGamesCore.GameRecord.GameRecord;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;

/**
 * Takes a game record read on the worker back to the window, which starts it on the reserved
 * source and completes the action's result.
 */
final class GameStartHandler implements BiConsumer<GameRecord, Throwable> {

    private final PlayerExplorerWindow window;
    private final CodeHolder game;
    private final GameSource source;
    private final CompletableFuture<OpeningRunner> result;

    GameStartHandler(PlayerExplorerWindow window, CodeHolder game, GameSource source,
            CompletableFuture<OpeningRunner> result) {
        this.window = Objects.requireNonNull(window, "window");
        this.game = Objects.requireNonNull(game, "game");
        this.source = source;
        this.result = Objects.requireNonNull(result, "result");
    }

    CodeHolder game() {
        return game;
    }

    GameSource source() {
        return source;
    }

    CompletableFuture<OpeningRunner> result() {
        return result;
    }

    @Override
    public void accept(GameRecord record, Throwable failure) {
        window.finishGameStart(this, record, failure);
    }
}
