package BoardGames.UserInterface.Components;

/**
 * An annotation glyph as the move list shows it: its id, its symbol (such as "!") and what it
 * means (such as "Good move").
 */
public record MoveToken(int id, String symbol, String description) {

    /** The symbol, as a tooltip line starts with it. */
    public String label() {
        return symbol();
    }

    /** The symbol, as the move table's tooltip names it. */
    public String glyph() {
        return symbol();
    }

    /** The glyph's name, as a menu entry shows it after the symbol: what it means. */
    public String name() {
        return description();
    }

    /** What the glyph means, as the move table's tooltip names it. */
    public String meaning() {
        return description();
    }
}
