package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Bounds;

import java.util.Objects;

/**
 * What the card skin paints an action card from: the card's content, bounds, hover and enabled
 * state, read from the card when asked.
 */
final class PaintHolder {
	private final ActionCard card;

	PaintHolder(ActionCard card) {
		this.card = Objects.requireNonNull(card, "card");
	}

	/** The card's content. */
	CardModel getGeometry() {
		return card.getContent();
	}

	Bounds getBounds() {
		return card.getBounds();
	}

	/** Whether the card is hovered. */
	boolean isSelected() {
		return card.getSelected();
	}

	boolean isEnabled() {
		return card.isEnabled();
	}
}
