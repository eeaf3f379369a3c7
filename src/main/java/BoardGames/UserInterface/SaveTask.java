package BoardGames.UserInterface;

import BoardGames.UserInterface.analysis.SaveCallback;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;

/** Exit step run when the save flow ends: a completed save lets the exit finish. */
final class SaveTask implements SaveCallback {
    private final BoardGameApplication application;
    private final CompletableFuture<Boolean> decision;

    SaveTask(final BoardGameApplication application, final CompletableFuture<Boolean> decision) {
        this.application = Objects.requireNonNull(application, "application");
        this.decision = Objects.requireNonNull(decision, "decision");
    }

    @Override
    public void onResult(final boolean success) {
        application.finishExit(decision, success);
    }
}
