package BoardGames.UserInterface.Components.Tabs;

import java.util.Objects;

/**
 * What the Game Theory source makes of one page request: either an outcome known at once (a
 * request refused or failed before anything ran), or a command that still has to run.
 */
final class CommandResult {

	private final RequestOutcome outcome;
	private final RemoteOutcomeSource command;

	private CommandResult(RequestOutcome outcome, RemoteOutcomeSource command) {
		this.outcome = outcome;
		this.command = command;
	}

	/** A result known at once. */
	static CommandResult of(RequestOutcome outcome) {
		return new CommandResult(Objects.requireNonNull(outcome, "outcome"), null);
	}

	/** A command whose outcome comes from running it. */
	static CommandResult of(RemoteOutcomeSource command) {
		return new CommandResult(null, Objects.requireNonNull(command, "command"));
	}

	/** The outcome the request already has, or null when a command is still to run. */
	RequestOutcome getOutcome() {
		return outcome;
	}

	/** The command still to run, or null when the outcome is already known. */
	RemoteOutcomeSource getCommand() {
		return command;
	}
}
