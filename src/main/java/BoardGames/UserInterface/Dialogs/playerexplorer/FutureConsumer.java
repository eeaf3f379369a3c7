package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

/**
 * Completes a future with a dialog's answer; {@code null} stands for a cancelled or unopened
 * dialog.
 */
final class FutureConsumer implements Consumer<String> {
    private final CompletableFuture<String> future;

    FutureConsumer(CompletableFuture<String> future) {
        this.future = Objects.requireNonNull(future, "future");
    }

    @Override
    public void accept(String answer) {
        future.complete(answer);
    }
}
