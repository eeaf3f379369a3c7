/*
 * Checks BoardFormat for five games. Every listed square must land on its own cell within the
 * board, checkers and draughts must use squares of one colour only, an Othello placement must
 * carry no start square, and out-of-range or mismatched input must raise IllegalArgumentException.
 * The last check requires that a format looked up by its own code comes back equal.
 */
package BoardGames.UserInterface.Components.board;

import BoardGamesCore.GameTypes.GameType;
import org.junit.jupiter.api.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The board review formats that place each game's squares on the cells of its board. */
class BoardFormatTest {

    @Test
    void everyGameSquareLandsOnItsOwnCell() {
        for (GameType<?, ?, ?, ?, ?, ?, ?> game : List.of(GameType.Chess, GameType.Checkers, GameType.Draughts,
                GameType.Othello, GameType.Xiangqi)) {
            BoardFormat format = BoardFormat.forGameType(game);
            assertNotNull(format, game.toString());
            List<SquareInfo> squares = format.squaresOf(game.definition());
            // The number of squares must equal the format's accessible count, so no square is
            // dropped or added.
            assertEquals(format.getAccessibleCount(), squares.size(), game.toString());
            Set<Integer> cells = new HashSet<>();
            for (SquareInfo square : squares) {
                assertTrue(square.cell() >= 0 && square.cell() < format.getCellCount(), game + " " + square);
                // Set.add returns false for a cell already seen, which marks two squares placed on
                // one cell.
                assertTrue(cells.add(square.cell()), game + " places two squares on cell " + square.cell());
            }
        }
    }

    @Test
    void draughtsAndCheckersUseOnlyTheSquaresOfOneColour() {
        for (GameType<?, ?, ?, ?, ?, ?, ?> game : List.of(GameType.Checkers, GameType.Draughts)) {
            BoardFormat format = BoardFormat.forGameType(game);
            Set<Integer> parities = new HashSet<>();
            for (SquareInfo square : format.squaresOf(game.definition())) {
                // Row plus column parity gives the square colour; on width 8, cell 9 is row 1,
                // column 1, parity 0, the same as cell 0.
                int row = square.cell() / format.getWidth();
                int column = square.cell() % format.getWidth();
                parities.add((row + column) % 2);
            }
            assertEquals(1, parities.size(), game.toString());
        }
    }

    @Test
    void movesAndSquaresOutsideTheBoardAreRefused() {
        BoardFormat othello = BoardFormat.forGameType(GameType.Othello);
        // Othello places a disc: only the end square is carried.
        CellPair placed = othello.pairFor(5, 9, GameType.Othello.definition());
        // A begin of -1 marks a move with no start square, which is valid for Othello only in that
        // form, not with a real start.
        assertEquals(-1, placed.begin());
        assertTrue(othello.isValidPair(-1, placed.end()));
        assertTrue(!othello.isValidPair(placed.end(), placed.end()));

        BoardFormat chess = BoardFormat.forGameType(GameType.Chess);
        assertThrows(IllegalArgumentException.class, () -> chess.pairFor(0, 12, GameType.Chess.definition()));
        // Chess has 64 squares, indices 0 to 63, so 64 is one past the end.
        assertThrows(IllegalArgumentException.class, () -> chess.accessibleIndex(64));
        // A draughts format refuses the definition of a different game.
        assertThrows(IllegalArgumentException.class,
                () -> BoardFormat.forGameType(GameType.Draughts).squaresOf(GameType.Chess.definition()));
        assertEquals(chess, BoardFormat.forCode(chess.getCode()));
    }
}
