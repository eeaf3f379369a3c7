package BoardGames.UserInterface.analysis;

import BoardGamesCore.FileHandling.FileError;
import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.FileHandling.SaveException;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Tasks.SaveListener;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Writes the requested saves one after another on its own thread. Each save is a
 * {@link SaveTask}, tracked per file in {@link #activeSaves} until its outcome is known, and
 * awaited or cancelled through its {@link SaveHandle}.
 */
public final class GameStore {

    /** Guards activeSaves, closed and the blocked flags of the tasks. */
    final Object lock = new Object();
    /** The newest unfinished save for each file. */
    final Map<Path, SaveTask> activeSaves = new HashMap<>();

    private final ExecutorService writer = Executors.newSingleThreadExecutor(work -> {
        final var thread = new Thread(work, "Game Store");
        // A pending save does not keep the program alive; close waits for the saves instead.
        thread.setDaemon(true);
        return thread;
    });

    private boolean closed;

    /**
     * Requests a save of the analysed collection into its own file.
     *
     * @param snapshot     the analysed collection to save
     * @param version      the session version the snapshot was taken at
     * @param format       the file format that writes the file
     * @param preferences  the texts of the status message
     * @param listener     told the messages and failures of the save
     * @param after_commit run once the file has been written
     * @param result_sink  told the outcome, or null
     * @return the handle of the save
     * @throws IllegalStateException when the store is closed
     */
    SaveHandle requestSave(AnalysisResultSet<?> snapshot, long version, FileFormat format,
            BoardGameLocalization preferences, SaveListener listener, VoidAction after_commit,
            ValueReceiver result_sink) {
        final GameRecord collection = snapshot.collection();
        final Path path = collection.path();
        if (path == null) {
            throw new IllegalArgumentException("The collection of version " + version + " has no file");
        }
        final var message = new StartupMessageTask(listener,
                preferences.FILE_SAVE.text() + ": " + path.getFileName());
        final var task = new SaveTask(this, path, message, collection, format, preferences, listener,
                after_commit, result_sink, null);
        synchronized (lock) {
            if (closed) {
                throw new IllegalStateException("The game store is closed");
            }
            // The newest request for a file replaces the older entry; the older save still runs,
            // the saves are written in request order.
            activeSaves.put(path, task);
        }
        final var handle = new SaveHandle(this, task);
        submit(task);
        return handle;
    }

    /** Queues the task for writing. */
    void submit(SaveTask task) {
        writer.execute(() -> write(task));
    }

    private void write(SaveTask task) {
        final boolean cancelled;
        synchronized (lock) {
            // Checked and blocked under the lock that tryClaim takes, so a cancel either comes
            // first and is seen here, or comes later and is refused.
            cancelled = task.cancelled;
            if (cancelled) {
                forget(task);
            } else {
                task.blocked = true;
            }
        }
        if (cancelled) {
            // The cancel stopped the shared format; it is made ready for the next save.
            task.file_format.release();
            task.result.complete(SaveOutcome.cancelled);
            return;
        }
        // A cancel of another, still queued save may have stopped the shared format; this save is
        // no longer cancellable, so the format is made ready for it.
        task.file_format.release();
        SaveOutcome outcome = SaveOutcome.failed;
        try {
            task.message.run();
            final GameRecord collection = task.collection != null
                    ? task.collection : task.collection_supplier.get();
            task.file_format.save(collection, task.path.toFile());
            if (task.request != null) {
                task.request.run();
            }
            outcome = SaveOutcome.committed;
        } catch (SaveException failure) {
            task.save_listener.onFailure(new FileError(failure.getMessage(), failure));
        } catch (RuntimeException failure) {
            task.save_listener.onFailure(new FileError(String.valueOf(failure.getMessage()), failure));
        } finally {
            task.file_format.release();
            synchronized (lock) {
                task.blocked = false;
                forget(task);
            }
            task.result.complete(outcome);
        }
    }

    /** Removes the task's entry unless a newer save for the same file replaced it. */
    private void forget(SaveTask task) {
        if (activeSaves.get(task.path) == task) {
            activeSaves.remove(task.path);
        }
    }

    /** Waits until every save requested so far has its outcome. */
    public void flush() {
        // The writer runs the saves in order, so a marker queued now runs after all of them.
        final var done = new CompletableFuture<Void>();
        try {
            writer.execute(() -> done.complete(null));
        } catch (java.util.concurrent.RejectedExecutionException closedAlready) {
            return;
        }
        done.join();
    }

    /** Refuses further saves, writes the ones already requested and stops the writer. */
    public void close() {
        final List<SaveTask> pending;
        synchronized (lock) {
            if (closed) {
                return;
            }
            closed = true;
            pending = new ArrayList<>(activeSaves.values());
        }
        flush();
        writer.shutdown();
        for (SaveTask task : pending) {
            task.result.complete(SaveOutcome.cancelled);
        }
    }

}
