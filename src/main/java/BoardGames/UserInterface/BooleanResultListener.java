package BoardGames.UserInterface;

import BoardGames.UserInterface.analysis.SaveCallback;

import java.util.concurrent.CompletableFuture;

/**
 * Hands the first reported save outcome, together with its future, to the application; later
 * reports are ignored.
 */
final class BooleanResultListener implements SaveCallback {
    private final CompletableFuture<Boolean> future;
    private final BoardGameApplication application;
    private boolean notified;

    BooleanResultListener(BoardGameApplication application, CompletableFuture<Boolean> future) {
        this.application = application;
        this.future = future;
    }

    @Override
    public void onSaveFinished(boolean saved) {
        // Only the first outcome reaches completeSave; later calls return at once, whatever their
        // value.
        if (notified) {
            return;
        }
        notified = true;
        application.finishExit(future, saved);
    }
}
