package BoardGames.UserInterface.OnlinePlay;

/** Asks the scheduler to capture the snapshot for one save id. */
final class RemoveSaveTask implements Runnable {

	private final TournamentSaveScheduler owner;
	private final long saveId;

	RemoveSaveTask(final TournamentSaveScheduler owner, final long saveId) {
		this.owner = owner;
		this.saveId = saveId;
	}

	@Override
	public void run() {
		// Carries only the save id; the scheduler resolves it when the task runs.
		this.owner.captureSnapshot(this.saveId);
	}
}
