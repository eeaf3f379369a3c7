package BoardGames.UserInterface;

import BoardGames.UserInterface.analysis.SaveCallback;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;

/**
 * Exit step run after the running autosave: when it succeeded the exit goes on to save the open
 * games; when it failed the exit is declined, so nothing unsaved is lost.
 */
final class ExitCleanup implements SaveCallback {
    private final BoardGameApplication application;
    private final CompletableFuture<Boolean> decision;

    ExitCleanup(final BoardGameApplication application, final CompletableFuture<Boolean> decision) {
        this.application = Objects.requireNonNull(application, "application");
        this.decision = Objects.requireNonNull(decision, "decision");
    }

    @Override
    public void onSaveFinished(final boolean success) {
        application.saveBeforeExit(decision, success);
    }
}
