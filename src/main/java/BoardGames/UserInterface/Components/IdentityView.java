package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * The players panel of the move list: the first and second side as shown, the event, the game
 * type and the extra details line.
 */
public record IdentityView(IdentityProfile first, IdentityProfile second, String label,
		String rule, String extras) {

	public IdentityView {
		Objects.requireNonNull(first, "first");
		Objects.requireNonNull(second, "second");
	}
}
