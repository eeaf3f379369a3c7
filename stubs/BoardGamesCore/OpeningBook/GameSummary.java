// Stand-in for the game core's GameSummary (BoardGamesCore.OpeningBook): one game of the book or archive as its lists show it (a BookEntry under this name)
package BoardGamesCore.OpeningBook;

import BoardGamesCore.GameRecord.Colour;
import BoardGamesCore.GameRecord.GameResult;

public class GameSummary extends BookEntry {
    public GameSummary(int gameId, long date, GameResult result, short rating, short opponentRating, String move,
            String opponentMove, String whitePlayer, String blackPlayer, Colour side) {
        this(gameId, date, result, rating, opponentRating, move, opponentMove, whitePlayer, blackPlayer, side, "");
    }

    private final String label;

    /** A game with its label (the event it was played at), as the archive lists it. */
    public GameSummary(int gameId, long date, GameResult result, short rating, short opponentRating, String move,
            String opponentMove, String whitePlayer, String blackPlayer, Colour side, String label) {
        super(gameId, date, result, rating, opponentRating, move, opponentMove, whitePlayer, blackPlayer, side);
        this.label = label == null ? "" : label;
    }

    /** The game's label: the event it was played at. */
    public String label() {
        return label;
    }

    /** The game's number in its archive. */
    public int digest() {
        return getGameId();
    }

    /** The date in days since 1970; 0 when not known. */
    public long date() {
        return getDate();
    }

    public String whiteName() {
        return whitePlayer();
    }

    public String blackName() {
        return blackPlayer();
    }

    /** White's rating: the rating of the side on move when that is white, else the opponent's; 0 when not known. */
    public int whiteRating() {
        return side() == Colour.BLACK ? getOpponentRating() : getRating();
    }

    public int blackRating() {
        return side() == Colour.BLACK ? getRating() : getOpponentRating();
    }

    /** The result as a code: 2 white won, 1 black won, 3 drawn, 0 not decided. */
    public int result() {
        return switch (getResult()) {
            case WHITE_WINS -> 2;
            case BLACK_WINS -> 1;
            case DRAW -> 3;
            default -> 0;
        };
    }
}
