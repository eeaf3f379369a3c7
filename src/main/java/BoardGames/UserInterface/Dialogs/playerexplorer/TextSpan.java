package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.Objects;

/**
 * A clickable stretch of a biography text: where it starts, how long it is, and the action it runs.
 */
record TextSpan(int start, int length, String action)
{
	TextSpan
	{
		if (start < 0 || length <= 0)
			throw new IllegalArgumentException("a biography span must start in the text and not be empty");
		Objects.requireNonNull(action, "action");
	}
}
