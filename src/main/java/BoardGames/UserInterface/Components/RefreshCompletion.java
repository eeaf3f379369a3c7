package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;

import BoardGames.UserInterface.analysis.CapturedGame;

import java.util.function.BiConsumer;

import javax.swing.SwingUtilities;

/**
 * Finishes a background refresh of the move list: builds the rows, the evaluation timeline and the player information from
 * the captured game and publishes them to the panel on the event thread, in a batch of the content host, unless a newer
 * refresh or a close superseded it.
 */
final class RefreshCompletion implements BiConsumer<CapturedGame, Throwable> {
	private final RefreshTask task;
	private final PreparedRefresh prepared;

	RefreshCompletion(RefreshTask task, PreparedRefresh prepared) {
		this.task = task;
		this.prepared = prepared;
	}

	@Override
	public void accept(CapturedGame captured, Throwable failure) {
		MoveListPresenter source = task.source;
		MoveList publication = null;
		FlagUpdate flags = null;
		if (failure == null && captured != null && task.getAsBoolean()) {
			RowBuilder builder = new RowBuilder(captured.toGame(), prepared.activeVariant(), prepared.activePly(),
					prepared.notationFormat(), prepared.activeSide(), prepared.openingBook(),
					prepared.noveltyEnabled(), prepared.identities(), prepared.annotationTruncationWarned(),
					prepared.noveltyMarkerShown(), prepared.analysisFlag());
			MoveListState rows = builder.build(prepared.revision());
			FriendCandidate interim = prepared.snapshot();
			// The player information of the game the refresh started from replaces the panel's.
			AttachmentSummary identity = new GameRecordFormatter(prepared.images(), prepared.pendingUpdates())
					.formatRecord(task.game);
			// So does its evaluation timeline, from the books and texts captured with it.
			TimelineData timeline = TimelineEntryFactory.createRecordEntries(task.game, prepared.projection(),
					prepared.openingBook(), prepared.totalPlies(), prepared.labels());
			publication = MoveList.open(new FriendCandidate(interim.labels(), interim.glyphDefinitions(),
					interim.columns(), interim.layout(), interim.enablement(), interim.alternateNumbering(), rows,
					timeline, identity));
			flags = builder.flags();
		}
		MoveList published = publication;
		FlagUpdate raised = flags;
		// The rows were built on the worker that captured the game; they reach the panel on the
		// event thread, in a batch of its content host.
		SwingUtilities.invokeLater(() -> publish(source, published, raised, failure));
	}

	private void publish(MoveListPresenter source, MoveList published, FlagUpdate raised, Throwable failure) {
		UpdateBatch batch = task.host.beginBatch();
		batch.afterCommit(() -> {
			if (source.refreshCounter == task.ticket) {
				source.refreshInProgress = false;
				source.refreshRequested = false;
			}
			if (failure != null) {
				source.application.logger.log("Warning: the move list could not be refreshed: " + failure);
				return;
			}
			if (raised != null) {
				source.applyFlags(raised);
			}
			MoveListController panel = source.panel;
			if (published != null && panel != null && task.getAsBoolean()) {
				source.syncState(panel, published);
			}
		});
		batch.submit();
	}
}
