package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * The content of an action card: the badge (a glyph, empty for none), the title, the body text,
 * the subtitle (empty for none), the accent level the badge is drawn in, whether the card is
 * highlighted and whether it is enabled, and its layout style. The card's label and command are
 * its title; a highlighted card uses the accent variant of the card style.
 */
public record CardModel(String leadText, String mainText, String body, String subtitle, int level,
		boolean isHighlighted, boolean isEnabled, CardStyle getStyle) {

	/** The style variant of a highlighted card. */
	static final String ACCENT_VARIANT = "accent";

	public CardModel {
		Objects.requireNonNull(leadText, "leadText");
		Objects.requireNonNull(mainText, "mainText");
		Objects.requireNonNull(body, "body");
		Objects.requireNonNull(subtitle, "subtitle");
		Objects.requireNonNull(getStyle, "style");
	}

	/** Whether the card shows a badge line. */
	public boolean hasBadge() {
		return !leadText.isEmpty();
	}

	/** Whether the card shows a subtitle. */
	public boolean hasSubtitle() {
		return !subtitle.isEmpty();
	}

	/** The card's label, as the control and screen readers name it: the title. */
	public String getLabel() {
		return mainText;
	}

	/** The command the card stands for, as its semantics publish it: the title. */
	public String getCommand() {
		return mainText;
	}

	/** The style variant: the accent variant for a highlighted card, none otherwise. */
	public String getVariant() {
		return isHighlighted ? ACCENT_VARIANT : "";
	}
}
