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
}
