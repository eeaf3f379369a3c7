package BoardGames.UserInterface.OnlinePlay;

import BoardGamesCore.GameRecord.GameRecord;

/** One queued save: its name, the record to save and its bookkeeping. */
final class PendingSave {

	final String name;
	GameRecord record;
	/**
	 * TournamentSaveTask treats a change of firstId or record as making its copy stale.
	 */
	long firstId;
	long lastId;
	boolean finished;

	PendingSave(final String name, final GameRecord record) {
		this.name = name;
		this.record = record;
	}
}
