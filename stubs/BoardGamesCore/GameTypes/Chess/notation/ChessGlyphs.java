// Stand-in for the game core's ChessGlyphs: the symbols of chess annotation glyphs by code
package BoardGamesCore.GameTypes.Chess.notation;

import BoardGamesCore.GameRecord.Move.Glyph;

public final class ChessGlyphs {
    private ChessGlyphs() {
    }

    /** Symbol of the glyph with the given code; codes without a symbol are written as $code. */
    public static String symbol(int code) {
        for (Glyph glyph : Glyph.STANDARD) {
            if (glyph.code() == code) {
                return glyph.symbol();
            }
        }
        return code == 0 ? "" : "$" + code;
    }
}
