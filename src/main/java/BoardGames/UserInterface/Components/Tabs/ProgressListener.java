package BoardGames.UserInterface.Components.Tabs;

import BoardGamesCore.GameRecord.RecordTypes.RecordSummary;

import java.util.Objects;
import java.util.function.BooleanSupplier;

/**
 * Watches a Game Theory preparation: it captured the model's record, line name, ply and version when
 * the preparation started, and answers true while all of them are still the model's (the capture is
 * current, as the capture task and the tab's pending snapshot read it); it answers false once any
 * of them has changed or the tab has been retired.
 */
final class ProgressListener implements BooleanSupplier {

	private final GameTheoryTab owner;
	private final RecordSummary record;
	private final String lineName;
	private final int ply;
	private final long version;

	ProgressListener(GameTheoryTab owner, RecordSummary record, String lineName, int ply, long version) {
		this.owner = Objects.requireNonNull(owner, "owner");
		this.record = record;
		this.lineName = lineName;
		this.ply = ply;
		this.version = version;
	}

	/** Whether the line the preparation captured is still the model's. */
	@Override
	public boolean getAsBoolean() {
		if (owner.retired) {
			return false;
		}
		BoardGamesCore.Model.Game.GameSession session = owner.application.session;
		// The record is compared by identity: another record object is another game.
		return (Object) session.getRecord() == record
				&& Objects.equals(session.getLineName(), lineName)
				&& session.getPly() == ply
				&& session.getVersion() == version;
	}
}
