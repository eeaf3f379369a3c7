// Stand-in for the game core's BookMatcher: how far a game follows the opening book
package BoardGamesCore.OpeningBook;

import BoardGamesCore.GameRecord.game.Game;
import BoardGamesCore.GameRecord.records.RecordSummary;

public final class BookMatcher {
    private BookMatcher() {
    }

    /** The last ply of the game's main line whose position the book knows; -1 when not even the start is in it. */
    public static int lastBookPly(Game game, Book book) {
        int last = -1;
        int plies = game.lastPly(RecordSummary.MAIN);
        for (int ply = 0; ply <= plies; ply++) {
            if (!book.contains(game.positionAt(RecordSummary.MAIN, ply))) break;
            last = ply;
        }
        return last;
    }
}
