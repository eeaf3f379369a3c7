package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlView;

/**
 * Read-only style bridge that publishes the pill's presentation to a skin.
 */
final class StatusPillView extends ControlView {

	private final StatusPill pill;

	/**
	 * Wraps the pill whose presentation the style system reads.
	 *
	 * @param pill the pill being themed
	 */
	StatusPillView(final StatusPill pill) {
		// Keeps a typed reference so the getters below need no cast from the base view.
		super(pill);
		this.pill = pill;
	}

	/** Returns whether the pill's optional margin slot is occupied. */
	boolean isExpanded() {
		// Every getter forwards to the pill; all except isDismissible go through the pill's
		// checkAccess.
		return pill.isExpanded();
	}

	/** Reads the pill's margin. */
	int getMargin() {
		return pill.getMargin();
	}

	/** Reads the pill's padding. */
	int getPadding() {
		return pill.getPadding();
	}

	/** Reads the pill's current label text. */
	String getText() {
		return pill.getText();
	}

	/** Reads the pill's current tone. */
	Tone getTone() {
		return pill.getTone();
	}

	/** Reads whether the pill offers a dismiss affordance. */
	boolean isDismissible() {
		return pill.isDismissible();
	}

	/** Whether the pill is shown highlighted (checked): while it is expanded. */
	boolean isHighlighted() {
		return pill.isExpanded();
	}

	/** The bounds the pill's frame is drawn in: the pill's own bounds. */
	ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect getFrameBounds() {
		return pill.getBounds();
	}
}
