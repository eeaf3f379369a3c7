package BoardGames.UserInterface.OnlinePlay;

/** A runnable that does nothing when executed. */
final class NoOpRunnable implements Runnable {

	private NoOpRunnable() {
		/* Singleton */
	}

	/**
	 * The private constructor allows no instance but this one.
	 */
	static final NoOpRunnable INSTANCE = new NoOpRunnable();

	@Override
	public void run() {
		// Intentionally empty.
	}
}
