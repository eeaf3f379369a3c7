/*
 * Runnable that calls forceSave on the scheduler it was built with.
 */
package BoardGames.UserInterface.OnlinePlay;

/** Runs the scheduler's forced save. */
final class FlushTask implements Runnable {

	private final TournamentSaveScheduler owner;

	FlushTask(final TournamentSaveScheduler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.forceSave();
	}
}
