// Stand-in for the game core's ChessNotation: standard algebraic chess notation, with its glyph symbols
package BoardGamesCore.GameTypes.Chess.notation;

import BoardGamesCore.GameRecord.Notation.MoveNotation;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameLocalization;

public class ChessNotation extends MoveNotation<Object, Object> {
    private static BoardGameLocalization localization;

    public ChessNotation() {
        super(GameType.CHESS.definition(), false);
    }

    /** Sets the texts that chess notation shows in the user's language. */
    public static void setLocalization(BoardGameLocalization texts) {
        localization = texts;
    }

    public static BoardGameLocalization localization() {
        return localization;
    }

    @Override
    protected String glyphSymbol(int code) {
        return ChessGlyphs.symbol(code);
    }
}
