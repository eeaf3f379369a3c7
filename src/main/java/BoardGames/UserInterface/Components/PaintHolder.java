package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlView;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;

import java.util.Objects;

/**
 * The view of an action card that the card skin paints: the card's content, bounds, hover and
 * enabled state, read from the card when asked.
 */
final class PaintHolder extends ControlView {
	private final ActionCard card;

	PaintHolder(ActionCard card) {
		super(Objects.requireNonNull(card, "card"));
		this.card = card;
	}

	/** The card's content. */
	CardModel getGeometry() {
		return card.getContent();
	}

	/** The card's bounds. */
	@Override
	public Rect getBounds() {
		return card.getBounds();
	}

	/** Whether the card is hovered. */
	boolean isSelected() {
		return card.getSelected();
	}
}
