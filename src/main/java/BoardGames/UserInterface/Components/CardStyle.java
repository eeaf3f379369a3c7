package BoardGames.UserInterface.Components;

/**
 * The layout of an action card: its padding on each side and the font sizes of its badge (at full
 * size and when the card is disabled) and the width its body text wraps at, in pixels. Cards on the welcome page use the
 * default style; a training hub shows its cards in a grid or, when there are fewer, as a list.
 */
public record CardStyle(int padLeft, int padRight, int padTop, int padBottom, int titleSize,
		int normalSize, int baseSize) {

	private static final CardStyle DEFAULT = new CardStyle(16, 16, 16, 16, 28, 20, 400);
	private static final CardStyle GRID = new CardStyle(16, 16, 14, 14, 32, 22, 360);
	private static final CardStyle LIST = new CardStyle(12, 12, 8, 8, 20, 16, 480);

	public CardStyle {
		if (padLeft < 0 || padRight < 0 || padTop < 0 || padBottom < 0) {
			throw new IllegalArgumentException("a card's padding cannot be negative");
		}
		if (titleSize <= 0 || normalSize <= 0 || baseSize <= 0) {
			throw new IllegalArgumentException("a card's font sizes must be positive");
		}
	}

	/** The style of a card on its own. */
	public static CardStyle defaultStyle() {
		return DEFAULT;
	}

	/** The style of a card in a grid of cards. */
	public static CardStyle gridStyle() {
		return GRID;
	}

	/** The style of a card in a list of cards: less padding, smaller badge. */
	public static CardStyle listStyle() {
		return LIST;
	}
}
