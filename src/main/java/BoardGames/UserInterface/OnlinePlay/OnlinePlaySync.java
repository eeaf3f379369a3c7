/*
 * Sends sync and push requests for four server collections through SyncCallbacks.submitRecord: the
 * autosave library, user book positions, repertoire lines and repertoire SRS states. Each sync
 * sends the revision and key last accepted in SyncState. Each merge method turns a server response
 * into one GameOpenHandler batch. The batch is applied at once by applyBatch when the local store
 * is absent; otherwise it is queued, and drainQueue hands batches to the executor one at a time as
 * OpeningRunner tasks. A change of accepted state leads to flushAutosave, which hands a state
 * snapshot to a StartupTrace task unless saving is set. Once stop clears running, later merges,
 * applications and drains do nothing.
 */
package BoardGames.UserInterface.OnlinePlay;

import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameRecord.RecordTypes.RecordSummary;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Application.Session.GameSession;
import CommonLibrary.Logging.Logger;
import CommonLibrary.Serialization.Message;

import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Keeps the online-play autosave library, user book positions, repertoire lines and
 * repertoire SRS states in step with the server.
 */
final class OnlinePlaySync
    {
    /**
     * Kind codes carried by a GameOpenHandler batch; applyBatch uses them to choose which
     * SyncState pair to update, and it treats any value other than 1 or 2 as USER_SRS.
     */
    private static final int USER_BOOK = 1;
    private static final int USER_LINES = 2;
    private static final int USER_SRS = 3;

    final GameSession application;
    final Logger logger;
    private final Executor executor;
    final SyncCallbacks sink;
    final SyncState state = new SyncState();
    /**
     * Incremented on every path change and every flush; flushAutosave passes both the counter
     * itself and its new value to StartupTrace.
     */
    private final AtomicLong sequence = new AtomicLong();

    /**
     * Only handed to each StartupTrace here; no method of this class synchronizes on it.
     */
    final Object lock = new Object();
    /**
     * Bumped on each setAutosavePath call and given to the DesktopShell started for that path.
     */
    long revision;
    /**
     * True from the moment a non-null path is set; while it is true, flushAutosave only sets
     * dirty.
     */
    boolean saving;
    /**
     * Cleared on every path change and set by a flush requested while saving is true.
     */
    boolean dirty;

    /**
     * When set, its CodeQueue runs at the start of every flushAutosave; this class only reads it.
     */
    final AtomicReference<CodeQueue> pendingCallback = new AtomicReference<>();

    final AtomicBoolean running = new AtomicBoolean(true);

    /**
     * Clears the queue, so batches not yet handed to the executor are dropped; applyBatch and
     * drainQueue return early once running is false.
     */
    void stop()
        {
        running.set(false);
        queue.clear();
        }
    /**
     * Batches waiting for the executor, in arrival order.
     */
    private final ArrayDeque<GameOpenHandler> queue = new ArrayDeque<>();

    /**
     * When set, its task runs before each sync of book positions, lines or SRS states and before
     * each merge, and it stays set, so it runs every time.
     */
    final AtomicReference<ShowDialogsTask> preTask = new AtomicReference<>();

    /**
     * While true, drainQueue schedules nothing; drainQueue itself resets it only when execute
     * throws.
     */
    boolean scheduled;

    /**
     * The logger may be null, and every logging call checks for that; the other three arguments
     * throw NullPointerException when null.
     */
    OnlinePlaySync(final GameSession application,
                   final Logger logger,
                   final Executor executor,
                   final SyncCallbacks sink)
        {
        this.application = Objects.requireNonNull(application);
        this.logger = logger;
        this.executor = Objects.requireNonNull(executor);
        this.sink = Objects.requireNonNull(sink);
        }

    long getAutosaveRevision()
        {
        return state.autosaveRevision;
        }

    void syncAutosave()
        {
        final long autosaveRevision = state.autosaveRevision;
        final long autosaveIndex = state.autosaveIndex;
        // Sends the last accepted autosave revision and index from the state.
        final Message request = new Protocol.Sync.Requests.AutosaveLibraryRequest(autosaveRevision, autosaveIndex);
        sink.submitRecord(request, "OnlinePlaySyncAutosaveLibrary");
        }

    /**
     * Sends the games of the autosave library, each with its place (from 1), so that the server's
     * library is the same.
     */
    void pushAutosaveEntries(final List<? extends BoardGamesCore.GameRecord.records.RecordSummary> games)
        {
        final ArrayList<Protocol.Sync.AutosaveEntry> entries = new ArrayList<>(games.size());
        for (int index = 0; index < games.size(); ++index)
            {
            // Each game gets its own new buffer, and ByteBufUtil.getBytes copies its readable
            // bytes into the entry's array.
            final io.netty.buffer.ByteBuf buffer = io.netty.buffer.Unpooled.buffer();
            games.get(index).writeTo(buffer);
            // Pushed entries always carry revision 0; the server gives the revision.
            entries.add(new Protocol.Sync.AutosaveEntry(0L, index + 1, io.netty.buffer.ByteBufUtil.getBytes(buffer)));
            }
        final Message request = new Protocol.Sync.Requests.PushAutosaveRequest(entries);
        sink.submitRecord(request, "OnlinePlayPushAutosave");
        }

    void syncBookPositions()
        {
        // Runs the preTask callback and gives queued batches a chance to be scheduled before the
        // state is read for the request; the sync methods for lines and SRS states do the same.
        runPendingCallback();
        drainQueue();
        // Per-game requests name the game type from the current preferences, with its code
        // narrowed to a short.
        final short gameType = (short) application.getPreferences().getGameType().getCode();
        final Message request = new Protocol.Sync.Requests.UserBookPositionsRequest(gameType, state.positionRevision, state.positionName);
        sink.submitRecord(request, "OnlinePlaySyncUserBookPositions");
        }

    void pushUserBookPosition(final String grouping,
                              final String moveList,
                              final boolean manuallyLocked)
        {
        final short gameType = (short) application.getPreferences().getGameType().getCode();
        final Protocol.Sync.UserBookPosition body = new Protocol.Sync.UserBookPosition(
                gameType, grouping, moveList, manuallyLocked, 0L);
        final ArrayList<Protocol.Sync.UserBookPosition> entries = new ArrayList<>(1);
        entries.add(body);
        final Message request = new Protocol.Sync.Requests.PushUserBookPositionRequest(entries);
        sink.submitRecord(request, "OnlinePlayPushUserBookPosition");
        }

    void syncRepertoireLines()
        {
        runPendingCallback();
        drainQueue();
        final short gameType = (short) application.getPreferences().getGameType().getCode();
        final Message request = new Protocol.Sync.Requests.RepertoireLinesRequest(gameType, state.linesRevision, state.linesName);
        sink.submitRecord(request, "OnlinePlaySyncRepertoireLines");
        }

    void pushRepertoireLine(final String positionKey,
                            final byte[] candidateLines,
                            final boolean curated)
        {
        final short gameType = (short) application.getPreferences().getGameType().getCode();
        final Protocol.Sync.RepertoireLine body = new Protocol.Sync.RepertoireLine(
                gameType, positionKey, candidateLines, curated, 0L);
        final ArrayList<Protocol.Sync.RepertoireLine> entries = new ArrayList<>(1);
        entries.add(body);
        final Message request = new Protocol.Sync.Requests.PushRepertoireLineRequest(entries);
        sink.submitRecord(request, "OnlinePlayPushRepertoireLine");
        }

    void syncSrsStates()
        {
        runPendingCallback();
        drainQueue();
        final short gameType = (short) application.getPreferences().getGameType().getCode();
        final Message request = new Protocol.Sync.Requests.RepertoireSrsStatesRequest(gameType, state.srsRevision, state.srsName);
        sink.submitRecord(request, "OnlinePlaySyncRepertoireSrsStates");
        }

    void pushRepertoireSrsState(final String positionKey,
                                final long repetitionCount,
                                final long nextReviewYmdt,
                                final int learningStep,
                                final int maxLearningStep,
                                final double difficulty)
        {
        final short gameType = (short) application.getPreferences().getGameType().getCode();
        final Protocol.Sync.RepertoireSrsState body = new Protocol.Sync.RepertoireSrsState(
                gameType, positionKey, repetitionCount, nextReviewYmdt,
                learningStep, maxLearningStep, difficulty, 0L);
        final ArrayList<Protocol.Sync.RepertoireSrsState> entries = new ArrayList<>(1);
        entries.add(body);
        final Message request = new Protocol.Sync.Requests.PushRepertoireSrsStateRequest(entries);
        sink.submitRecord(request, "OnlinePlayPushRepertoireSrsState");
        }

    /**
     * Merges a user book positions response into one batch of book writes plus the newest revision
     * and grouping among its entries.
     */
    void mergeAutosaveEntries(final Protocol.Sync.Responses.UserBookPositionsResponse message)
        {
        // The callback runs even if the sync is already stopped.
        runPendingCallback();
        if (!running.get())
            {
            return;
            }

        final List<Protocol.Sync.UserBookPosition> entries = message.getEntries();
        // A null or empty list leaves the state and the queue untouched, and no flush follows.
        if ((entries == null) || entries.isEmpty())
            {
            return;
            }

        final BoardGamesCore.OpeningBook.UserBook openingBook =
                application.getUserBook();
        // A fresh SyncState finds the newest pair among the entries using the shared rule.
        // Example: (3, "b"), (4, "a"), (4, "c") ends at (4, "c"), which is then compared with the
        // shared state only when the batch is applied.
        final SyncState accepted = new SyncState();
        final ArrayList<rootRow> writes = new ArrayList<>();

        for (final Protocol.Sync.UserBookPosition body : entries)
            {
            final long remoteRevision = body.getRevision();
            final String grouping = body.getGrouping();
            accepted.updatePosition(remoteRevision, grouping);

            // Without a book, no writes are collected, but the revision is still tracked.
            if (openingBook != null)
                {
                final String moveList = body.getMoveList();
                final boolean manuallyLocked = body.isManuallyLocked();
                writes.add(new rootRow(openingBook, grouping, moveList, manuallyLocked));
                }
            }

        // An unmodifiable copy, so the batch cannot see later changes to writes.
        final List<rootRow> mutations =
                List.copyOf(writes);
        final GameOpenHandler batch =
                new GameOpenHandler(
                        mutations, USER_BOOK,
                        accepted.positionRevision,
                        accepted.positionName);

        // Without a local book only the revision is recorded; otherwise the writes are queued.
        if (openingBook == null)
            {
            // Applied on the calling thread; enqueueBatch instead defers the batch to the
            // executor.
            applyBatch(batch);
            }
        else
            {
            enqueueBatch(batch);
            }
        }

    void mergeRepertoireLines(final Protocol.Sync.Responses.RepertoireLinesResponse message)
        {
        runPendingCallback();
        if (!running.get())
            {
            return;
            }

        final List<Protocol.Sync.RepertoireLine> entries = message.getEntries();
        if ((entries == null) || entries.isEmpty())
            {
            return;
            }

        final BoardGamesCore.OpeningBook.RepertoireBook repertoire =
                application.getRepertoire();
        final SyncState accepted = new SyncState();
        final ArrayList<DesktopInitializer> writes = new ArrayList<>();

        for (final Protocol.Sync.RepertoireLine body : entries)
            {
            final long remoteRevision = body.getRevision();
            final String positionKey = body.getPositionKey();
            accepted.updateLines(remoteRevision, positionKey);

            if (repertoire != null)
                {
                final byte[] candidateLines = body.getCandidateLines();
                final boolean curated = body.isCurated();
                writes.add(new DesktopInitializer(repertoire, positionKey, candidateLines, curated));
                }
            }

        final List<DesktopInitializer> mutations =
                List.copyOf(writes);
        final GameOpenHandler batch =
                new GameOpenHandler(
                        mutations, USER_LINES,
                        accepted.linesRevision,
                        accepted.linesName);

        // As for book positions: with no repertoire only the revision and key are recorded at
        // once; otherwise the batch is queued.
        if (repertoire == null)
            {
            applyBatch(batch);
            }
        else
            {
            enqueueBatch(batch);
            }
        }

    void mergeSrsStates(final Protocol.Sync.Responses.RepertoireSrsStatesResponse message)
        {
        runPendingCallback();
        if (!running.get())
            {
            return;
            }

        final List<Protocol.Sync.RepertoireSrsState> entries = message.getEntries();
        if ((entries == null) || entries.isEmpty())
            {
            return;
            }

        final BoardGamesCore.OpeningBook.SrsStateStore srsDatabase =
                application.getSrsStates();
        final SyncState accepted = new SyncState();
        final ArrayList<contextMenu> writes = new ArrayList<>();

        for (final Protocol.Sync.RepertoireSrsState body : entries)
            {
            final long remoteRevision = body.getRevision();
            final String positionKey = body.getPositionKey();
            accepted.updateSrs(remoteRevision, positionKey);

            if (srsDatabase != null)
                {
                final long repetitionCount = body.getRepetitionCount();
                final long nextReviewYmdt = body.getNextReviewYmdt();
                final int learningStep = body.getLearningStep();
                final int maxLearningStep = body.getMaxLearningStep();
                final double difficulty = body.getDifficulty();
                writes.add(new contextMenu(srsDatabase, positionKey,
                        repetitionCount, nextReviewYmdt, learningStep,
                        maxLearningStep, difficulty));
                }
            }

        final List<contextMenu> mutations =
                List.copyOf(writes);
        final GameOpenHandler batch =
                new GameOpenHandler(
                        mutations, USER_SRS,
                        accepted.srsRevision,
                        accepted.srsName);

        // With no SRS store only the revision and key are applied at once; otherwise the batch
        // waits in the queue.
        if (srsDatabase == null)
            {
            applyBatch(batch);
            }
        else
            {
            enqueueBatch(batch);
            }
        }

    /**
     * Moves the shared state forward to the batch's revision and key when they are newer under
     * SyncState's rule, and flushes the autosave only if that changed something. Only kind,
     * revision and name of the batch are read here.
     */
    void applyBatch(final GameOpenHandler batch)
        {
        if (!running.get())
            {
            return;
            }

        final boolean changed;
        if (batch.kind == USER_BOOK)
            {
            changed = state.updatePosition(batch.revision, batch.name);
            }
        else if (batch.kind == USER_LINES)
            {
            changed = state.updateLines(batch.revision, batch.name);
            }
        else
            {
            changed = state.updateSrs(batch.revision, batch.name);
            }

        if (changed)
            {
            flushAutosave();
            }
        }

    /**
     * Adds the batch behind any waiting ones and tries to schedule the head of the queue, which
     * may be an older batch.
     */
    private void enqueueBatch(final GameOpenHandler batch)
        {
        queue.addLast(batch);
        drainQueue();
        }

    /**
     * Runs the stored task on the calling thread without clearing the reference.
     */
    private void runPendingCallback()
        {
        final ShowDialogsTask callback = preTask.get();
        if (callback != null)
            {
            callback.run();
            }
        }

    /**
     * Hands the next queued batch to the executor unless one is already scheduled; if
     * scheduling fails the batch goes back to the front of the queue.
     */
    final void drainQueue()
        {
        // Only one batch is with the executor at a time; others wait here.
        if (scheduled || !running.get() || queue.isEmpty())
            {
            return;
            }

        final GameOpenHandler next = queue.removeFirst();
        // Set before execute so that a drain during or after the call does not schedule a second
        // batch.
        scheduled = true;
        final OpeningRunner loopback = new OpeningRunner(this, next);
        try
            {
            executor.execute(loopback);
            }
        catch (final RuntimeException | Error error)
            {
            // A RuntimeException is logged and swallowed, leaving the batch first in line for the
            // next drain; an Error is logged and rethrown.
            scheduled = false;
            queue.addFirst(next);
            if (logger != null)
                {
                logger.error("Online library could not schedule a book update", error);
                }
            if (error instanceof Error throwable)
                {
                throw throwable;
                }
            }
        }

    /**
     * Switches to a new autosave path and starts a background task for it; a null path
     * only resets the state.
     */
    void setAutosavePath(final Path candidate)
        {
        // Each change bumps revision and the sequence, so DesktopShell and StartupTrace tasks made
        // earlier carry older numbers.
        state.path = candidate;
        revision++;
        sequence.incrementAndGet();
        saving = candidate != null;
        dirty = false;
        if (candidate == null)
            {
            return;
            }

        // The DesktopShell gets the revision as it was at this call.
        final long snapshotRevision = revision;
        final DesktopShell backup = new DesktopShell(this, candidate, snapshotRevision);
        executor.execute(backup);
        }

    /**
     * Writes a snapshot of the sync state to the autosave path, or only marks it dirty
     * while the task started by setAutosavePath is pending.
     */
    final void flushAutosave()
        {
        // Runs before the path check, so it runs even when no path is set.
        final CodeQueue caretaker = pendingCallback.get();
        if (caretaker != null)
            {
            caretaker.run();
            }
        final Path path = state.path;
        if (path == null)
            {
            return;
            }
        if (saving)
            {
            dirty = true;
            return;
            }
        // The snapshot holds the book, lines and SRS pairs only, not the autosave revision, index
        // or path.
        final WarningHolder memento = state.snapshot();
        final long requestIdentifier = sequence.incrementAndGet();
        final StartupTrace writer =
                new StartupTrace(path, memento, sequence,
                                               requestIdentifier, lock);
        executor.execute(writer);
        }

    long getPositionRevision()
        {
        return state.positionRevision;
        }

    String getPositionName()
        {
        return state.positionName;
        }

    long getLinesRevision()
        {
        return state.linesRevision;
        }

    String getLinesName()
        {
        return state.linesName;
        }

    long getSrsRevision()
        {
        return state.srsRevision;
        }

    String getSrsName()
        {
        return state.srsName;
        }

    /**
     * Decodes autosave entries in the background through an AutosaveLoadTask seeded with the
     * current autosave revision and index; the state is not updated in this method.
     */
    void loadHistoricalEntries(final Protocol.Sync.Responses.AutosaveLibraryResponse response)
        {
        if (!running.get())
            {
            return;
            }

        final List<Protocol.Sync.AutosaveEntry> entries = response.getEntries();
        // A null or empty list starts no task.
        if ((entries == null) || entries.isEmpty())
            {
            return;
            }

        final boolean complete = response.isComplete();
        final GameType gameType = application.getPreferences().getGameType();
        final RecordFactory recordCreationService = application.recordFactory;
        final long baseRevision = state.autosaveRevision;
        final long baseIndex = state.autosaveIndex;
        final AutosaveLoadTask worker =
                new AutosaveLoadTask(this,
                                              entries, complete,
                                              gameType, recordCreationService,
                                              baseRevision, baseIndex);
        executor.execute(worker);
        }

    void syncActiveGame(final RecordSummary currentRecord,
                                final RecordSummary saved)
        {
        // Acts only while a game is open and the session's current record is the same object as
        // currentRecord, compared by identity.
        if ((currentRecord == null)
                || !application.isGameOpen()
                || (application.getCurrentRecord() != currentRecord))
            {
            return;
            }

        String categoryName = application.getCategoryName();
        // Falls back to the "main" category when the saved record lacks the session's current one.
        if (!saved.hasCategory(categoryName))
            {
            categoryName = "main";
            }

        // The move reached is clamped to the saved line's moves and to at least 0: move 5 of a line
        // of 3 moves opens 3.
        final int branchNumber = Math.min(
                application.getBranchNumber(), saved.getMoveCount(categoryName));

        application.openRecord(
                saved, categoryName,
                Math.max(0, branchNumber));
        }

    /** Finds the record titled after the given online game and passes it to the collection. */
    static RecordSummary findOnlineGame(final GameRecord collection,
                                                       final long requestIdentifier)
        {
        // Both title forms are tried. Example: for 42, a record titled "Online game 42" matches
        // only when its event is "Online Play", while one titled "Online 42" matches with any
        // event.
        final String fullTitle = "Online game " + requestIdentifier;
        final String abbreviatedTitle = "Online " + requestIdentifier;

        // Records are numbered from 1 to getRecordCount(), and the count is read again on every
        // pass.
        for (int index = 1; index <= collection.getRecordCount(); ++index)
            {
            RecordSummary candidate;
            try
                {
                candidate = collection.getRecord(index);
                }
            catch (Throwable ignored)
                {
                // A record whose lookup throws anything, Errors included, is skipped, and the
                // search goes on.
                continue;
                }

            if (candidate != null)
                {
                boolean matches = false;

                if (fullTitle.equals(candidate.getTitle()))
                    {
                    matches = "Online Play".equals(
                            candidate.getEvent());
                    }

                if (!matches)
                    {
                    matches = abbreviatedTitle.equals(
                            candidate.getTitle());
                    }

                if (matches)
                    {
                    // The first match in index order is selected and returned; if no record
                    // matches, the method returns null and nothing is selected.
                    collection.select(candidate);
                    return candidate;
                    }
                }
            }

        return null;
        }
    }
