/*
 * Runs one save through the scheduler's saveSink and reports the outcome to finishSave, together
 * with the name and the save id.
 */
package BoardGames.UserInterface.OnlinePlay;

import BoardGamesCore.GameRecord.GameRecord;

/** Writes one record through the scheduler's save sink and reports the result to the scheduler. */
final class SaveRecordTask implements Runnable {

	private final TournamentSaveScheduler owner;
	private final String name;
	private final long saveId;
	private final GameRecord record;

	SaveRecordTask(final TournamentSaveScheduler owner, final String name, final long saveId,
	    final GameRecord record) {
		this.owner = owner;
		this.name = name;
		this.saveId = saveId;
		this.record = record;
	}

	@Override
	public void run() {
		boolean success = false;
		try {
			success = this.owner.saveSink.save(this.record);
		} catch (@SuppressWarnings("unused") final RuntimeException e) {
			success = false;
		} finally {
			// Being in finally, this also runs when save throws an Error; that is reported as a
			// failure and then propagates.
			this.owner.finishSave(this.name, this.saveId, success);
		}
	}
}
