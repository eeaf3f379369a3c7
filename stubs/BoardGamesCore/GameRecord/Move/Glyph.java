// Stand-in for the game core's Glyph: an annotation glyph (like "!" or "?!") with its numeric code
package BoardGamesCore.GameRecord.Move;

public record Glyph(int code, String symbol) {
    /** The usual move glyphs, with their conventional numeric codes. */
    public static final Glyph[] STANDARD = {
        new Glyph(1, "!"), new Glyph(2, "?"), new Glyph(3, "!!"), new Glyph(4, "??"), new Glyph(5, "!?"),
        new Glyph(6, "?!")
    };
}
