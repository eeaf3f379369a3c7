package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.Services.Endgame.EndgameFile;
import BoardGamesCore.Settings.BoardGameLocalization;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One run of the endgame database download: the files to fetch, the status of each, and the
 * thread that fetches them one after another. Progress is reported to a listener from that
 * thread; {@link #snapshot()} gives what the dialog shows.
 */
final class DatabaseDownload {
    /** Guards the statuses and the dialog's pending-refresh flag. */
    final Object lock = new Object();

    private final BoardGameApplication application;
    private final DownloadService downloads;
    private final List<EndgameFile> files;
    private final List<DatabaseDownloadStatus> statuses = new ArrayList<>();
    private Thread thread;
    private boolean running;
    private boolean cancelled;
    private int current = -1;
    private int finished;
    private DatabaseDownloadStatus failed;

    DatabaseDownload(BoardGameApplication application, DownloadService downloads, List<EndgameFile> files) {
        this.application = Objects.requireNonNull(application, "application");
        this.downloads = Objects.requireNonNull(downloads, "downloads");
        this.files = List.copyOf(files);
        for (EndgameFile file : this.files) statuses.add(new DatabaseDownloadStatus(file.collection()));
    }

    /** Starts fetching the files; {@code listener} hears each change, on the download's thread. */
    void start(Runnable listener) {
        synchronized (lock) {
            if (running || thread != null) return;
            running = true;
        }
        Thread started = downloads.start(() -> run(listener));
        synchronized (lock) {
            thread = started;
            if (cancelled) started.interrupt();
        }
    }

    private void run(Runnable listener) {
        for (int index = 0; index < files.size(); index++) {
            DatabaseDownloadStatus status = statuses.get(index);
            synchronized (lock) {
                if (cancelled) break;
                current = index;
                status.start();
            }
            listener.run();
            try {
                downloads.fetch(files.get(index), (done, total) -> {
                    synchronized (lock) {
                        status.updateProgress(done, total);
                    }
                    listener.run();
                });
                synchronized (lock) {
                    status.complete();
                    finished++;
                }
            } catch (IOException | RuntimeException e) {
                synchronized (lock) {
                    String message = cancelled ? "cancelled" : e.getMessage();
                    status.fail(message);
                    if (failed == null) failed = status;
                    finished++;
                }
            }
            listener.run();
        }
        synchronized (lock) {
            running = false;
        }
        listener.run();
    }

    /** Stops the download after the current block. */
    void cancel() {
        synchronized (lock) {
            cancelled = true;
            if (thread != null) thread.interrupt();
        }
    }

    /** Whether the download has ended with every file fetched. */
    boolean succeeded() {
        synchronized (lock) {
            return thread != null && !running && !cancelled && failed == null;
        }
    }

    /** Whether the download still runs. */
    boolean isDownloading() {
        synchronized (lock) {
            return running;
        }
    }

    /** What the dialog shows now. */
    DownloadSnapshot snapshot() {
        BoardGameLocalization localization = application.localization;
        synchronized (lock) {
            List<EngineDownloadRow> rows = new ArrayList<>();
            long progress = 0;
            for (DatabaseDownloadStatus status : statuses) {
                EngineDownloadRow row = status.createRow(localization);
                rows.add(row);
                progress += row.progress();
            }
            // Before the start: waiting; while it runs: the file being fetched; at the end: the
            // first failure, or completed.
            String overallText;
            if (thread == null) overallText = localization.ENDGAME_DATABASE_DOWNLOAD_WAITING.getValue();
            else if (running) overallText = current < 0 ? "" : rows.get(current).name();
            else if (failed != null) overallText = failed.createRow(localization).status();
            else overallText = localization.ENDGAME_DATABASE_DOWNLOAD_COMPLETED.getValue();
            int overall = statuses.isEmpty() ? 0
                    : (int) (progress * EndgameDownloadDialog.BAR_MAX
                            / ((long) EndgameDownloadDialog.PROGRESS_SCALE * statuses.size()));
            return new DownloadSnapshot(overallText, overall, finished + " / " + statuses.size(), rows, running);
        }
    }
}
