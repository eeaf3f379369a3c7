/*
 * Turns a pre-copied list of game nodes into `TournamentGame` rows, eight games per `run`, and
 * re-posts itself to the application scheduler between batches. The fields `nextIndex` and `rows`
 * carry progress from one run to the next, so each run resumes where the previous one stopped.
 * Ownership is checked at the start of every run. After the last batch, an immutable snapshot of
 * the rows goes to a `TournamentTableLoader`, which the `TaskScheduler` runs with a
 * `TournamentCaptureCallback` that holds this task. Any runtime exception or error fails the
 * shared future.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Platform;
import ApplicationFramework.UserInterface.Toolkit.Controls.TaskScheduler;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.GameRecord.Colour;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.RecordTypes.RecordNode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;

/// Owns one table capture. Each `run` copies the next batch of games and re-posts itself to the UI
/// queue until all games are copied, then hands the captured games to the scheduler to build the
/// tables. The future fails when the owner closes or the session token changes.
///
final class TournamentCaptureTask implements Runnable {

    /**
     * Example: with 20 games, three runs copy indices 0–7, 8–15 and 16–19; only the third run
     * schedules the loader.
     */
    private static final int INITIAL_GAME_BATCH = 8;

    final BoardGameApplication application;

    final GameRecord gameRecord;

    final String name;

    private final Executor executor;

    private final BooleanSupplier isOpen;

    final CompletableFuture<TournamentTableWindow> future;

    private final TaskScheduler scheduler;

    /**
     * Passed to the loader separately from `games`, so it can differ from `games.size()`.
     */
    private final int gameCount;

    /**
     * Read once when the task is constructed; `stillOwned` compares the live token against it.
     */
    private final long ownerToken;

    private final List<RecordNode> games;

    private final TournamentLabels styles;

    /**
     * Rows accumulate across runs; the loader only ever sees a copy.
     */
    private final List<TournamentGame> rows = new ArrayList<>();

    /**
     * Index of the next game to copy; it only grows and reaches `games.size()` when capture is
     * done.
     */
    private int nextIndex;

    TournamentCaptureTask(
            final BoardGameApplication application,
            final GameRecord gameRecord,
            final String name,
            final Executor executor,
            final BooleanSupplier isOpen,
            final CompletableFuture<TournamentTableWindow> future,
            final TaskScheduler scheduler,
            final int gameCount,
            final List<RecordNode> games,
            final TournamentLabels styles)
    {
        this.application = application;
        this.gameRecord = gameRecord;
        this.name = name;
        this.executor = executor;
        this.isOpen = isOpen;
        this.future = future;
        this.scheduler = scheduler;
        this.gameCount = gameCount;
        this.ownerToken = application.session.ownerToken();
        this.games = games;
        this.styles = styles;
    }

    /// Returns whether the owner is still open and the session token is unchanged since the capture began.
    ///
    final boolean stillOwned()
    {
        return this.isOpen.getAsBoolean() && this.application.session.ownerToken() == this.ownerToken;
    }

    @Override
    public void run()
    {
        try
        {
            // Checked only at the start of a run, so cancellation takes effect between batches,
            // never in the middle of one.
            if (!this.stillOwned())
            {
                final CancellationException closed = new CancellationException("the tournament owner closed during capture");
                this.future.completeExceptionally(closed);
                return;
            }

            // Example: 20 games and `nextIndex` 16 give a limit of min(20, 24) = 20, so the final
            // batch has four games.
            final int limit = Math.min(this.games.size(), this.nextIndex + INITIAL_GAME_BATCH);
            while (this.nextIndex < limit)
            {
                final RecordNode game = this.games.get(this.nextIndex);
                this.nextIndex += 1;
                final String white = game.getWhite();
                final String black = game.getBlack();
                final Colour winner = game.getWinner();
                final String termination = game.getTermination();
                final TournamentGame row = new TournamentGame(white, black, winner, termination);
                this.rows.add(row);
            }
            // Posting `this` rather than looping keeps each run short; the next post picks up at
            // `nextIndex`.
            if (this.nextIndex < this.games.size())
            {
                // Continue with the next batch later
                this.application.getScheduler().post(this);
                return;
            }

            // A fixed copy, so later changes to `rows` cannot reach the loader.
            final List<TournamentGame> capturedGames = List.copyOf(this.rows);
            final TournamentTableLoader loader = new TournamentTableLoader(capturedGames, this.gameCount, this.styles);
            final TournamentCaptureCallback completion = new TournamentCaptureCallback(this);
            // A null executor falls back to `Platform.DEFAULT_EXECUTOR`.
            final Executor target = this.executor == null
                    ? Platform.DEFAULT_EXECUTOR
                    : this.executor;
            this.scheduler.schedule(loader, completion, target);
        }
        catch (final RuntimeException | Error thrown)
        {
            // The future is failed first, so waiters see the failure. Errors are then rethrown,
            // while runtime exceptions end here.
            this.future.completeExceptionally(thrown);
            if (thrown instanceof Error)
            {
                throw (Error) thrown;
            }
        }
    }

}
