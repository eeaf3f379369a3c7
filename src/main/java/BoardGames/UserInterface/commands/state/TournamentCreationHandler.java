package BoardGames.UserInterface.commands.state;

/**
 * Scheduled by {@link CommandState#scheduleCompletion(boolean)} after a committing dismissal: it
 * gives up the command's claim, so the command may be claimed again, and refreshes the command's
 * enabled state.
 */
final class TournamentCreationHandler implements Runnable {
	private final CommandState state;

	TournamentCreationHandler(CommandState state) {
		this.state = state;
	}

	@Override
	public void run() {
		state.claimed = false;
		state.command.updateEnabled();
	}
}
