package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.AnnotationsOwner;

import BoardGamesCore.GameRecord.summary.RecordSummary;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * One background refresh of the move list: the game and change counter it started from, its
 * ticket and token, the host it publishes to and the columns shown when it started. It stays
 * current while its token is on, its ticket is the newest and the source is open.
 */
final class RefreshTask implements BooleanSupplier {
	final MoveListPresenter source;
	final AnnotationsOwner host;
	final RecordSummary game;
	final long counter;
	final long ticket;
	private final AtomicBoolean active;
	final List<ColumnSpec> columns;

	RefreshTask(MoveListPresenter source, AnnotationsOwner host, RecordSummary game, long counter, long ticket,
			AtomicBoolean active, List<ColumnSpec> columns) {
		this.source = source;
		this.host = host;
		this.game = game;
		this.counter = counter;
		this.ticket = ticket;
		this.active = active;
		this.columns = columns;
	}

	@Override
	public boolean getAsBoolean() {
		return active.get() && !source.closed && source.refreshCounter == ticket;
	}
}
