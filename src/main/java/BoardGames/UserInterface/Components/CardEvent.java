package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * An activation of an action card: the card's index and how it was activated ("pointer",
 * "keyboard" or "semantic").
 */
public record CardEvent(int index, String interaction) {

	public CardEvent {
		Objects.requireNonNull(interaction, "interaction");
	}

	/** The card's index, the same as {@link #index()}. */
	public int getIndex() {
		return index;
	}
}
