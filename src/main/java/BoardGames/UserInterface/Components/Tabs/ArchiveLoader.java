package BoardGames.UserInterface.Components.Tabs;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.function.Supplier;

/**
 * The Historical Archive tab's loader: reads pages, searches, moves tables and games from the
 * archive's rows on a thread of its own, one load after another.
 */
final class ArchiveLoader implements AsyncTabLoader {

    private final ExecutorService thread = Executors.newSingleThreadExecutor(runnable -> {
        Thread worker = new Thread(runnable, "Historical Archive loader");
        worker.setDaemon(true);
        return worker;
    });

    private volatile ArchiveRows rows;
    private volatile int busy;
    private volatile boolean failed;
    private volatile boolean cancelled;

    ArchiveLoader(ArchiveRows rows) {
        this.rows = Objects.requireNonNull(rows, "rows");
    }

    /** Loads from other rows from now on (the archive was read again). */
    void setRows(ArchiveRows rows) {
        this.rows = Objects.requireNonNull(rows, "rows");
    }

    ArchiveRows rows() {
        return rows;
    }

    private CompletionStage<LoadResult> run(Supplier<LoadResult> load) {
        CompletableFuture<LoadResult> result = new CompletableFuture<>();
        synchronized (this) {
            busy++;
        }
        Runnable task = () -> {
            try {
                if (cancelled) {
                    result.cancel(false);
                } else {
                    result.complete(load.get());
                }
            } catch (RuntimeException failure) {
                failed = true;
                result.completeExceptionally(failure);
            } finally {
                synchronized (this) {
                    busy--;
                }
            }
        };
        try {
            thread.execute(task);
        } catch (RejectedExecutionException rejected) {
            task.run();
        }
        return result;
    }

    /** Loads the selected game of the menu onto the board. */
    @Override
    public CompletionStage<LoadResult> load(ActionMenu request) {
        return load(new LoadRequest(request.row()));
    }

    /** Loads a page of game summaries; a page past the end fails. */
    @Override
    public CompletionStage<LoadResult> load(long request) {
        ArchiveRows source = rows;
        return run(() -> LoadResult.page(request,
                PageCachedGamesSource.loadPageSummaries(source, Math.toIntExact(request))));
    }

    /** Loads the moves table of a game. */
    @Override
    public CompletionStage<LoadResult> load(EntryRequest request) {
        ArchiveRows source = rows;
        return run(() -> LoadResult.moves(request.row(), source.movesOf(request.row())));
    }

    /** Searches the players' names; an empty search fails. */
    @Override
    public CompletionStage<LoadResult> load(SearchQuery request) {
        ArchiveRows source = rows;
        return run(() -> {
            if (request.text().isBlank()) {
                throw new IllegalArgumentException("an archive search needs a name to look for");
            }
            return LoadResult.found(source.search(request.text()));
        });
    }

    /** Loads a game onto the board. */
    @Override
    public CompletionStage<LoadResult> load(LoadRequest request) {
        ArchiveRows source = rows;
        return run(() -> LoadResult.game(request.row(), source.gameAt(request.row())));
    }

    /** A new layout needs nothing read: it is handed back to be applied. */
    @Override
    public CompletionStage<LoadResult> load(LayoutData layout) {
        return run(() -> LoadResult.layout(Objects.requireNonNull(layout, "layout")));
    }

    @Override
    public synchronized boolean isBusy() {
        return busy > 0;
    }

    @Override
    public boolean hasFailed() {
        return failed;
    }

    /** Stops the loader's thread; loads not yet begun are dropped. */
    @Override
    public void cancel() {
        cancelled = true;
        for (Runnable dropped : thread.shutdownNow()) {
            dropped.run();
        }
    }
}
