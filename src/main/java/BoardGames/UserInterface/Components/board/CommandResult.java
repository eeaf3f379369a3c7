package BoardGames.UserInterface.Components.board;

import java.util.Objects;

/**
 * The answer to one board command: its status (1 applied, 2 refused), the message to show with a
 * refusal ("" for none) and the view after the command.
 */
record CommandResult(int status, String text, BoardView view) {

	CommandResult {
		Objects.requireNonNull(text, "text");
		Objects.requireNonNull(view, "view");
	}
}
