/*
 * Starts the next startup step once, either at once or after the database is opened. A null
 * database skips opening and runs the continuation directly; otherwise the continuation is handed
 * to openDatabase, which decides when it runs.
 */
package BoardGames.UserInterface.analysis;

import BoardGamesCore.Endgame.Database.ErrorCode;

import java.util.Objects;

/**
 * Runs the startup continuation once: directly without a database, else through the database operations.
 */
final class DatabaseStartupTask implements Runnable {

    private final DatabaseOperations operations;
    private final ErrorCode database;
    private final Runnable continuation;
    /**
     * Guarded by the method's lock, so overlapping or repeated run calls start the work only once.
     */
    private boolean started;

    DatabaseStartupTask(final DatabaseOperations operations,
                        final ErrorCode database,
                        final Runnable startupContinuation) {
        this.operations = Objects.requireNonNull(operations, "operations");
        this.database = database;
        this.continuation = Objects.requireNonNull(startupContinuation, "startupContinuation");
    }

    @Override
    public synchronized void run() {
        if (started) {
            return;
        }
        started = true;
        if (database == null) {
            continuation.run();
        } else {
            operations.openDatabase(database, continuation);
        }
    }

}
