package BoardGames.UserInterface;

import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.session.control.GameSnapshot;

import java.nio.file.Path;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;

/**
 * Last exit step, run on the teardown thread: writes the autosave library as the session left it,
 * when it is the open one, then returns to the event thread, which gives the library lease back and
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
            final Path autosave = application.getGameLocation().autosaveLibrary;
            // Only the autosave library itself goes there: another open file (an untitled one, the
            // user's) is left to the save question, and the autosave library keeps its games.
            if (library != null && autosave.equals(library.path())) {
                application.fileFormat.save(library, autosave.toFile());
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
