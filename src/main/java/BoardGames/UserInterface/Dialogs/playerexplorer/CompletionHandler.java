package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;

/**
 * Completes an action's result when the child window it opened reports how the opening went; a
 * failed opening counts as CHILD_LAUNCH_FAILED.
 */
final class CompletionHandler implements BiConsumer<PlayerExplorerResult, Throwable> {

    private final CompletableFuture<OpeningRunner> result;

    CompletionHandler(CompletableFuture<OpeningRunner> result) {
        this.result = Objects.requireNonNull(result, "result");
    }

    @Override
    public void accept(PlayerExplorerResult outcome, Throwable failure) {
        if (failure != null || outcome == null) {
            result.complete(OpeningRunner.of(PlayerExplorerResult.CHILD_LAUNCH_FAILED));
            return;
        }
        result.complete(outcome == PlayerExplorerResult.SUCCESS ? OpeningRunner.of() : OpeningRunner.of(outcome));
    }
}
