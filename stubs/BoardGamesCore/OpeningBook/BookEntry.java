// Stand-in for the game core's BookEntry: one game of the opening book that passed through a position
package BoardGamesCore.OpeningBook;

import BoardGamesCore.GameRecord.Colour;
import BoardGamesCore.GameRecord.GameResult;

import java.util.Objects;

/**
 * The game's number and date (days since 1970), its result, the ratings of the player on move
 * and of the opponent, the moves they played next, the players' names and the side on move.
 */
public class BookEntry implements Comparable<BookEntry> {
    private final int gameId;
    private final long date;
    private final GameResult result;
    private final short rating;
    private final short opponentRating;
    private final String move;
    private final String opponentMove;
    private final String whitePlayer;
    private final String blackPlayer;
    private final Colour side;

    public BookEntry(int gameId, long date, GameResult result, short rating, short opponentRating, String move,
            String opponentMove, String whitePlayer, String blackPlayer, Colour side) {
        this.gameId = gameId;
        this.date = date;
        this.result = Objects.requireNonNull(result, "result");
        this.rating = rating;
        this.opponentRating = opponentRating;
        this.move = move == null ? "" : move;
        this.opponentMove = opponentMove == null ? "" : opponentMove;
        this.whitePlayer = whitePlayer;
        this.blackPlayer = blackPlayer;
        this.side = Objects.requireNonNull(side, "side");
    }

    public int getGameId() {
        return gameId;
    }

    public long getDate() {
        return date;
    }

    public GameResult getResult() {
        return result;
    }

    public short getRating() {
        return rating;
    }

    public short getOpponentRating() {
        return opponentRating;
    }

    public String getMove() {
        return move;
    }

    public String getOpponentMove() {
        return opponentMove;
    }

    public String whitePlayer() {
        return whitePlayer;
    }

    public String blackPlayer() {
        return blackPlayer;
    }

    public Colour side() {
        return side;
    }

    /** Orders by side on move, then by game number. */
    @Override
    public int compareTo(BookEntry other) {
        int bySide = side.compareTo(other.side);
        return bySide != 0 ? bySide : Integer.compare(gameId, other.gameId);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BookEntry entry && entry.gameId == gameId && entry.side == side
                && entry.move.equals(move) && entry.date == date;
    }

    @Override
    public int hashCode() {
        return Objects.hash(gameId, side, move, date);
    }
}
