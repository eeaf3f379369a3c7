package BoardGames.UserInterface.analysis;

import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.records.RecordNode;
import BoardGamesCore.GameRecord.records.RecordSummary;
import BoardGamesCore.GameRecord.records.binary.BinaryRecordNode;
import BoardGamesCore.GameTypes.GameType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;

/**
 * A background task that prepares the records of a collection on the given executor, a batch per run, and completes
 * {@link #result} with the prepared rows in the order of the source list.
 *
 * <p>A record summary is captured through {@link GameRecordCopyUtil#captureAll}; the byte buffer of a binary record is copied
 * in chunks, one chunk per run. Each run checks the admission first and stops the reading once it is withdrawn.
 */
final class RecordLoader<Record extends RecordNode> implements Runnable, BiConsumer {

    /**
     * The source list is read by index as given; the loader keeps no copy of it.
     */
    private final List<Record> records;
    private final GameType gameTypes;
    private final Executor worker;
    private final BooleanSupplier admission;
    /**
     * Maximum number of records handled in one run before the rest is handed back to the executor.
     */
    private static final int WORK_UNIT_COUNT = 32;

    /**
     * The executor and the admission must not be null. The list, the game types and the context
     * are kept as given.
     */
    RecordLoader(final List<Record> recordList, final GameType types, final Executor executor,
                 final BooleanSupplier admission, GameRecord context) {
        this.context = context;
        this.records = recordList;
        this.gameTypes = types;
        this.worker = Objects.requireNonNull(executor, "work");
        this.admission = Objects.requireNonNull(admission, "admission");
    }

    /**
     * The prepared rows, in the order of the source list.
     */
    private final List<Object> results = new ArrayList<>();
    private final GameRecord context;
    /**
     * Completed with the prepared rows in the order of the source list. A withdrawn admission completes it exceptionally with a
     * {@link CancellationException}, a failure with that failure.
     */
    final CompletableFuture<AnalysisResultSet<Record>> result = new CompletableFuture<>();
    /**
     * Index of the next source record. It only grows, and results holds one row for each index
     * below it.
     */
    private int index;
    /**
     * The binary record whose buffer copy is in progress, or {@code null} between two rows.
     */
    private BinaryRecordNode pending;
    private byte[] sourceBytes;
    private byte[] copyBytes;
    /**
     * The offset of the next byte to be copied: the count of bytes already copied.
     */
    private int offset;


    @Override
    public void run() {
        try {
            if (!admission.getAsBoolean()) {
                final CancellationException cancellation = new CancellationException("a closed collection reading stopped capturing games");
                result.completeExceptionally(cancellation);
                return;
            }
            final int size = records.size();
            // Caps a run at WORK_UNIT_COUNT records: with index 40 and 100 records, end is 72. A
            // summary capture or a binary copy hands the rest to the executor sooner.
            final int end = Math.min(index + WORK_UNIT_COUNT, size);
            while (index < end) {
                if (pending != null) {
                    // One chunk of the buffer copy per run.
                    final int chunk = Math.min(sourceBytes.length - offset, 65536);
                    System.arraycopy(sourceBytes, offset, copyBytes, offset, chunk);
                    // At most 65536 bytes per run: a 200000-byte buffer takes four runs, and the
                    // last one copies 3392 bytes.
                    offset += chunk;
                    // index stays on this row until the last chunk, so each chunk run checks the
                    // admission again first.
                    if (offset < sourceBytes.length) {
                        worker.execute(this);
                        return;
                    }
                    // The row takes the copy and counts as done only after every byte has been
                    // copied.
                    pending.setBytes(copyBytes);
                    results.add(pending);
                    pending = null;
                    sourceBytes = null;
                    copyBytes = null;
                    index++;
                    worker.execute(this);
                    return;
                }
                final RecordNode node = records.get(index);
                if (node instanceof RecordSummary summary) {
                    // The capture gets the same worker and admission, so a withdrawn admission
                    // stops it as well.
                    final CompletionStage stage = GameRecordCopyUtil.captureAll(summary, gameTypes, worker, admission);
                    final CompletableFuture future = stage.toCompletableFuture();
                    // A capture that has already finished is read in place, without a callback.
                    if (!future.isDone()) {
                        // Resumed through accept once the capture completes.
                        stage.whenComplete(this);
                        return;
                    }
                    // The future is done, so join does not block. A failed capture throws a
                    // CompletionException, which fails the result below.
                    final CapturedGame captured = (CapturedGame) future.join();
                    results.add(captured);
                    index++;
                    worker.execute(this);
                    return;
                }
                final RecordNode preparedNode = prepareRecord((Record) node);
                if (preparedNode instanceof BinaryRecordNode binary) {
                    final byte[] bytes = binary.bytes();
                    // A binary row without bytes is added as it is, with nothing to copy.
                    if (bytes != null) {
                        // The buffer is copied in the following runs.
                        this.pending = binary;
                        this.sourceBytes = bytes;
                        this.copyBytes = new byte[bytes.length];
                        this.offset = 0;
                        worker.execute(this);
                        return;
                    }
                }
                results.add(preparedNode);
                index++;
            }
            if (index < records.size()) {
                worker.execute(this);
                return;
            }
            // An unmodifiable copy, so later additions to results do not reach the result set.
            final List<Object> copy = List.copyOf(results);
            final AnalysisResultSet<Record> resultSet = new AnalysisResultSet<>(copy, context);
            result.complete(resultSet);
        } catch (final RuntimeException | LinkageError e) {
            result.completeExceptionally(e);
        } catch (final Error e) {
            result.completeExceptionally(e);
            throw e;
        }
    }

    /**
     * Called from whenComplete. A failed capture fails the whole result and stops the loading.
     */
    public void onItemDone(final CapturedGame captured, final Throwable e) {
        if (e != null) {
            result.completeExceptionally(e);
            return;
        }
        results.add(captured);
        index++;
        try {
            worker.execute(this);
        } catch (RuntimeException | Error e2) {
            result.completeExceptionally(e2);
            if (e2 instanceof Error e1) {
                throw e1;
            }
        }
    }

    /**
     * For a binary node with a position, the state of that position is applied before the row is
     * used.
     */
    private Record prepareRecord(Record record) {
        final RecordNode node = record.prepare();
        if (node instanceof BinaryRecordNode binary) {
            var position = binary.position();
            if (position != null) {
                binary.applyState(position.state());
            }
        }
        return (Record) node;
    }

    @Override
    public void accept(final Object captured, final Object e) {
        onItemDone((CapturedGame) captured, (Throwable) e);
    }

}
