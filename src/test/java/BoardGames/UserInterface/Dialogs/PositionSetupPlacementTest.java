package BoardGames.UserInterface.Dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.GameLocation;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Position setup: every square of the setup board takes the palette's piece; a click only clears. */
class PositionSetupPlacementTest {

    @TempDir
    Path home;

    @Test
    void aDropPlacesTheSelectedPieceAndAClickClearsTheSquare() {
        BoardGameApplication application = GuessTheMoveSessionTest.application(home);
        application.config = new GameLocation(GameType.Chess);
        PositionSetupDialog dialog = new PositionSetupDialog(application, GameType.Chess.getInitialPosition());
        dialog.createContent();
        PositionSetupBoardHost host = new PositionSetupBoardHost(dialog, GameType.Chess);

        // Every square is a drop target, so the board hands clicks and drops on to the dialog; a
        // click (not a drop) only clears the square.
        for (int square = 1; square <= 64; square++) {
            assertTrue(host.isCellHighlighted(square));
            host.placePiece(square, true);
        }
        assertEquals(0, dialog.position.pieces().length);

        // A drop places the palette's selected piece (its first, a white one).
        host.placePiece(28, false);
        host.placePiece(37, false);
        assertTrue(dialog.position.hasPieceAt(28));
        assertFalse(dialog.position.hasPieceAt(36));
    }
}
