/*
 * Asks BoardFormat for the pieces it lays out on the chess start and checks each one: the picture
 * named for its slot must start with "White" on rows 6 and 7 and with "Black" on rows 0 and 1.
 */
package BoardGames.UserInterface.Components.board;

import BoardGames.UserInterface.OnlinePlay.BoardDiagramFormat;
import BoardGamesCore.GameTypes.GameType;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The main board draws each side's pieces with that side's pictures, white at the bottom. */
class BoardPieceSlotsTest {

    @Test
    void theChessStartShowsWhitePicturesOnTheBottomRowsAndBlackOnesOnTheTop() {
        BoardFormat format = BoardFormat.forGameType(GameType.Chess);
        var pieces = format.movesFor(GameType.Chess.getInitialPosition(), GameType.Chess.definition());
        assertEquals(32, pieces.size());
        for (IndexPair piece : pieces) {
            String picture = BoardDiagramFormat.CHESS.getImageName(piece.slot());
            // Rows count from 0 at the top: cell 52, e2, divided by the width of 8 is row 6, a
            // white row.
            int row = piece.cell() / format.getWidth();
            // A piece on rows 2 to 5 fails the check, since the chess start has none there.
            assertTrue(row >= 6 ? picture.startsWith("White") : row <= 1 && picture.startsWith("Black"),
                    "cell " + piece.cell() + " shows " + picture);
        }
    }
}
