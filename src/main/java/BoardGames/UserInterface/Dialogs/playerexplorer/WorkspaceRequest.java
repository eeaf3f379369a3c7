package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

/**
 * A window's request for a workspace to load a game into. The store answers it with whether the
 * workspace was granted (false when the user declined), and the window goes on loading the game.
 */
public final class WorkspaceRequest implements Consumer<Boolean> {

    private final PlayerExplorerWindow window;
    private final CodeHolder game;
    private final GameSource source;
    private final CompletableFuture<OpeningRunner> result;

    WorkspaceRequest(PlayerExplorerWindow window, CodeHolder game, GameSource source,
            CompletableFuture<OpeningRunner> result) {
        this.window = Objects.requireNonNull(window, "window");
        this.game = Objects.requireNonNull(game, "game");
        this.source = source;
        this.result = Objects.requireNonNull(result, "result");
    }

    /** The game to be loaded. */
    public CodeHolder game() {
        return game;
    }

    /** Where it is to be loaded. */
    public GameSource source() {
        return source;
    }

    @Override
    public void accept(Boolean granted) {
        window.finishGameLoad(game, source, Boolean.TRUE.equals(granted), result);
    }
}
