/*
 * Copies a pending save's record in passes of up to 32 nodes, reposting itself to the scheduler's
 * event thread between passes. Summary nodes are copied through GameRecordCopyUtil.captureAll;
 * when that has not finished yet, whenComplete later calls accept, which continues the copy. The
 * finished copy goes to the save worker as a SaveCompletionTask. A stale record, a capture error
 * or an exception instead calls finishSave with false, and completion completes in every case.
 */
package BoardGames.UserInterface.OnlinePlay;

import BoardGames.UserInterface.analysis.CapturedGame;
import BoardGames.UserInterface.analysis.GameRecordCopyUtil;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.RecordMetadata;
import BoardGamesCore.GameRecord.Nodes.RecordNode;
import BoardGamesCore.GameRecord.Nodes.RecordSummary;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;

/**
 * Copies one pending save's record, at most 32 nodes per pass, resuming through the scheduler's
 * event thread, then hands the assembled copy to the save worker.
 */
final class TournamentSaveTask implements Runnable, Executor, BiConsumer, BooleanSupplier {

	private final TournamentSaveScheduler saver;
	private final PendingSave pending;
	private final long saveId;
	private final GameRecord record;
	/**
	 * Holds the copied nodes and captured games in node order; index counts how many are done and
	 * marks where the next pass starts.
	 */
	private final List<Object> results = new ArrayList<>();
	private final int total;
	final CompletableFuture<Void> completion = new CompletableFuture<>();
	private int index;

	TournamentSaveTask(final TournamentSaveScheduler saver, final PendingSave pending,
	    final long saveId) {
		this.saver = saver;
		this.pending = pending;
		this.saveId = saveId;
		this.record = pending.record;
		this.total = this.record.getNodeCount();
	}

	@Override
	public boolean getAsBoolean() {
		// The copy is stale if a newer save has taken over the pending entry, its record has been
		// replaced, or nodes have been added or removed since this task was built; this is checked
		// at every pass.
		return this.pending.firstId == this.saveId && this.pending.record == this.record
		    && this.record.getNodeCount() == this.total;
	}

	@Override
	public void execute(final Runnable runnable) {
		this.saver.eventThread.post(runnable);
	}

	@Override
	public void run() {
		try {
			if (!getAsBoolean()) {
				abort();
				return;
			}
			// With 70 nodes, passes end at 32, 64 and 70, and each pass after the first starts
			// from a reposted run.
			final int batchEnd = Math.min(this.index + 32, this.total);
			while (this.index < batchEnd) {
				final RecordNode node = this.record.getNodes().get(this.index);
				if (node instanceof RecordSummary summary) {
					final CompletionStage<CapturedGame> capture =
					    GameRecordCopyUtil.captureAll(summary, this.saver.gameTypes, this, this);
					final CompletableFuture<CapturedGame> future = capture.toCompletableFuture();
					if (future.isDone()) {
						this.results.add(future.join());
					} else {
						// index is not advanced here; onPieceResolved adds the capture, advances
						// index and reposts the task.
						capture.whenComplete(this);
						return;
					}
				} else {
					this.results.add(node.copy());
				}
				this.index++;
			}
			if (this.index < this.total) {
				execute(this);
				return;
			}
			final Path gamePath = this.record.getPath();
			final String gameName = this.record.getName();
			final List<RecordNode> emptyDetails = new ArrayList<>();
			// The new record starts with no nodes; the copied nodes travel separately in
			// resultsCopy to the completion task.
			final GameRecord recordCopy = new GameRecord(emptyDetails, gamePath, gameName);
			recordCopy.setProperties(this.record.getProperties());
			final List<Object> resultsCopy = List.copyOf(this.results);
			final RecordMetadata metaCopy = this.record.getMetadata();
			final SaveCompletionTask completionTask = new SaveCompletionTask(this.saver, this.pending.name,
			    this.saveId, recordCopy, resultsCopy, metaCopy);
			this.saver.saveWorker.execute(completionTask);
			this.completion.complete(null);
		} catch (final RuntimeException | Error e) {
			abort();
			// An Error is reported as a failed save before it is rethrown; other exceptions end
			// with the failure report only.
			if (e instanceof Error) {
				throw (Error) e;
			}
		}
	}

	public void onPieceResolved(final CapturedGame capture, final Throwable error) {
		if (error != null) {
			abort();
			return;
		}
		this.results.add(capture);
		this.index++;
		try {
			execute(this);
		} catch (final RuntimeException | Error e) {
			abort();
			if (e instanceof Error) {
				throw (Error) e;
			}
		}
	}

	private void abort() {
		this.saver.finishSave(this.pending.name, this.saveId, false);
		this.completion.complete(null);
	}

	@Override
	public void accept(final Object captured, final Object error) {
		onPieceResolved((CapturedGame) captured, (Throwable) error);
	}
}
