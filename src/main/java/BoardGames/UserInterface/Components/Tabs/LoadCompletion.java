package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlContext;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.RecordTypes.RecordSummary;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;

/**
 * Finishes a Game Theory preparation when the capture of the model's record completes: on the
 * desktop's event thread, where the window's controls change, it keeps the line, while it is still the model's, as
 * the tab's pending snapshot, with the progress listener as its staleness check, and completes the caller's future, so
 * that what waits for the preparation (the tab's rows drawn again) runs there too. A failed capture fails the
 * future; a capture overtaken by a change of the line (or by retirement) fails it with the tab's
 * cancellation.
 */
final class LoadCompletion implements BiConsumer<Object, Throwable> {

	private final GameTheoryTab owner;
	private final ProgressListener progress;
	private final ControlContext controls;
	private final CompletableFuture<Void> future;

	LoadCompletion(GameTheoryTab owner, ProgressListener progress, ControlContext controls,
			Executor executor, CompletableFuture<Void> future) {
		// The executor is the workers' that the preparation was asked on; the load does not finish there.
		this.owner = Objects.requireNonNull(owner, "owner");
		this.progress = Objects.requireNonNull(progress, "progress");
		this.controls = controls;
		this.future = Objects.requireNonNull(future, "future");
	}

	/** The control context the load finishes in. */
	ControlContext getControls() {
		return controls;
	}

	@Override
	public void accept(Object captured, Throwable failure) {
		try {
			owner.application.getDesktopExecutor().execute(() -> finish(captured, failure));
		} catch (RuntimeException e) {
			future.completeExceptionally(e);
		}
	}

	private void finish(Object captured, Throwable failure) {
		Throwable cause = failure instanceof CompletionException && failure.getCause() != null
				? failure.getCause()
				: failure;
		if (cause instanceof CancellationException || (cause == null && !progress.getAsBoolean())) {
			future.completeExceptionally(owner.createCancellation());
			return;
		}
		if (cause != null) {
			future.completeExceptionally(cause);
			return;
		}
		try {
			// The line is still the model's (the progress listener said so), so the snapshot
			// takes it from the model as the tab's own capture does.
			Object record = owner.application.session.getRecord();
			if (record instanceof RecordSummary summary) {
				keepSnapshot(summary);
			}
			future.complete(null);
		} catch (RuntimeException | LinkageError e) {
			future.completeExceptionally(e);
		}
	}

	// The captured line, as captureLine reads it from the model, with every position on it; the
	// played line, as getCache reads it, runs from the root up to the position shown (the ply).
	private void keepSnapshot(RecordSummary record) {
		BoardGamesCore.Model.Game.GameSession session = owner.application.session;
		String line = session.getLineName();
		Position root = session.getRootPosition().copy();
		List<Move> moves = new ArrayList<>();
		for (Move move : record.getMovesTo(line, record.getLastNode(line))) {
			moves.add(move.copy());
		}
		NodeRequest request = new NodeRequest(record, line, root, moves);
		HashSet<Position> positions = new HashSet<>();
		ArrayList<Position> played = new ArrayList<>();
		Position position = root;
		positions.add(position);
		played.add(position);
		for (Move move : request.moves) {
			position = position.copy().play(move);
			positions.add(position);
			if (played.size() <= session.getPly()) {
				played.add(position);
			}
		}
		owner.pendingSnapshot = new PendingSnapshot(request, positions, played);
		owner.isStale = progress;
	}
}
