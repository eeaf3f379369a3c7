package BoardGames.UserInterface;

import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.session.control.GameSnapshot;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;

/**
 * Last exit step, run on the teardown thread: writes the library as the session left it to the
 * autosave library, then returns to the event thread, which gives the library lease back and
 * confirms the shutdown, or fails it with the write's failure.
 */
final class ExitCleanupTask implements Runnable {
    private final BoardGameApplication application;
    private final CompletableFuture<Boolean> decision;
    private final GameSnapshot finish;

    ExitCleanupTask(final BoardGameApplication application, final CompletableFuture<Boolean> decision, final GameSnapshot finish) {
        this.application = Objects.requireNonNull(application, "application");
        this.decision = Objects.requireNonNull(decision, "decision");
        this.finish = Objects.requireNonNull(finish, "finish");
    }

    @Override
    public void run() {
        Throwable failure = null;
        try {
            final GameRecord library = finish.library();
            if (library != null) {
                application.fileFormat.save(library, application.getGameLocation().autosaveLibrary.toFile());
            }
        } catch (final Exception | LinkageError writeFailure) {
            failure = writeFailure;
        }
        final Throwable priorFailure = failure;
        application.returnToEventThread(() -> finish(priorFailure), decision, priorFailure);
    }

    private void finish(final Throwable failure) {
        application.autoSave.releaseLibrary();
        if (failure != null) {
            application.logger.log("The autosave library could not be written at exit", failure);
            application.fail(decision, failure);
            return;
        }
        application.complete(decision, true);
    }
}
