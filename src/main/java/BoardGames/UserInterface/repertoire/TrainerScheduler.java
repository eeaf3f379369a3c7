package BoardGames.UserInterface.repertoire;

/// Delays the opponent's repertoire reply.
interface TrainerScheduler {
	/// Submits one automatic reply request for the given non-zero token.
	void schedule(long token, RepertoireDrill trainer);
	/// Cancels the currently scheduled automatic reply request.
	void cancel();
}
