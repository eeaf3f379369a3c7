package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * The inner padding of an online card, side by side in the order top, right, bottom, left, at
 * unit scale; the theme scales it when the card is laid out.
 */
public record CardPadding(int top, int right, int bottom, int left) {

    /** Even padding on all four sides, for cards that carry plain content. */
    public static final CardPadding DEFAULT = new CardPadding(12, 12, 12, 12);

    /** The padding of a lobby section card: a little more on the sides than above and below. */
    public static final CardPadding STANDARD = new CardPadding(14, 16, 12, 16);
}
