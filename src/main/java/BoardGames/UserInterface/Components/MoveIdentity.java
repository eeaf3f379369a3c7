package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * What a move's text says about the move: its notation without the annotation glyphs that may
 * follow it ("!", "?", "!?" and the like), and whether it is a winning move, one that ends the game
 * with a mate ("#").
 */
final class MoveIdentity {
    private static final String GLYPH_CHARACTERS = "!?";

    private final String notation;

    private MoveIdentity(String notation) {
        this.notation = notation;
    }

    /** The identity of a move text; {@code null} reads as the empty text. */
    static MoveIdentity of(String text) {
        String trimmed = text == null ? "" : text.strip();
        int end = trimmed.length();
        while (end > 0 && GLYPH_CHARACTERS.indexOf(trimmed.charAt(end - 1)) >= 0) {
            end--;
        }
        return new MoveIdentity(trimmed.substring(0, end).strip());
    }

    /** The move's notation without trailing annotation glyphs. */
    String notation() {
        return notation;
    }

    /** Whether the move mates, so that it wins the game. */
    boolean isWinner() {
        return notation.endsWith("#");
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MoveIdentity identity && notation.equals(identity.notation);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(notation);
    }
}
