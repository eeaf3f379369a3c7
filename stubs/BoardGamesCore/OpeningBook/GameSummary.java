// Stand-in for the game core's GameSummary (BoardGamesCore.OpeningBook): one game of the book or archive as its lists show it (a BookEntry under this name)
package BoardGamesCore.OpeningBook;

import BoardGamesCore.GameRecord.Colour;
import BoardGamesCore.GameRecord.GameResult;

public class GameSummary extends BookEntry {
    public GameSummary(int gameId, long date, GameResult result, short rating, short opponentRating, String move,
            String opponentMove, String whitePlayer, String blackPlayer, Colour side) {
        super(gameId, date, result, rating, opponentRating, move, opponentMove, whitePlayer, blackPlayer, side);
    }
}
