/*
 * Checks which side's pieces the main board lets the user pick in a game against the computer. The
 * application() helper builds a Chess application in PLAY mode with PLAYER_IS_FIRST set as asked
 * and a fresh record. whiteOpens plays e2-e4 for the computer, and each test then asks
 * canSelectSquare about the black pawn on c7 and the white pawn now on e4. The three cases switch
 * to Black after the board exists, start with Black and then change an unrelated setting, and
 * leave play for ORGANIZE.
 */
package BoardGames.UserInterface.OnlinePlay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.InlineTaskScope;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.PlayMode;
import BoardGamesCore.Settings.BoardGameAppearance;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.BoardGameSettings;
import BoardGamesCore.session.control.GameSession;
import CommonLibrary.logging.Logger;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Playing Black against the computer: the board takes Black's pieces, not White's. */
class BlackPiecesSelectableTest {
    /** Squares count from 1 at a8, row by row. */
    private static final int C7 = 11, E2 = 53, E4 = 37;

    @TempDir
    Path home;

    private BoardGameApplication application(boolean playerFirst) {
        FileFormat format = new FileFormat(GameType.Chess, RecordFactory.standard(), null, 1);
        BoardGameApplication application =
                new BoardGameApplication(new String[0], GameType.Chess, format, InlineTaskScope.INLINE);
        application.log = new Logger(home.resolve("test.log"));
        application.settings = new BoardGameSettings(GameType.Chess);
        application.localization = new BoardGameLocalization();
        application.appearance = new BoardGameAppearance();
        application.session = new GameSession(application);
        application.settings.MODE.set(PlayMode.PLAY);
        ((BoardGameSettings) application.settings).PLAYER_IS_FIRST.set(playerFirst);
        application.session.setRecord(application.session.createRecord());
        application.onlinePlay = new OnlinePlayManager(application.session);
        return application;
    }

    /** The computer opens with e2-e4: Black is to move. */
    private static void whiteOpens(BoardGameApplication application) {
        Position position = application.session.getCurrentPosition();
        // getFirst takes the e2-e4 move between these two squares.
        application.session.playMoves(List.of((Move) position.getMoves(E2, E4).getFirst()));
    }

    @Test
    void choosingBlackMakesBlacksPiecesSelectable() {
        BoardGameApplication application = application(true);
        // The board is built while the user still moves first; the side is switched and a new
        // record started after it, and the test expects the board to follow.
        BoardGamePanel board = BoardGamePanel.create(application);
        ((BoardGameSettings) application.settings).PLAYER_IS_FIRST.set(false);
        application.session.setRecord(application.session.createRecord());
        whiteOpens(application);

        // The perspective is expected to turn to Black as well.
        assertEquals(Side.BLACK, application.perspective.side.getValue());
        assertTrue(board.canSelectSquare(C7));
        assertFalse(board.canSelectSquare(E4));
    }

    @Test
    void aBoardOpenedWithBlackKeepsBlackAfterAnotherSettingChanges() {
        BoardGameApplication application = application(false);
        BoardGamePanel board = BoardGamePanel.create(application);
        whiteOpens(application);
        ((BoardGameSettings) application.settings).SHOW_LEGAL_MOVES.toggle();
        // Toggling SHOW_LEGAL_MOVES, a setting unrelated to sides, is expected to leave Black's
        // pieces selectable.
        assertTrue(board.canSelectSquare(C7));
        assertFalse(board.canSelectSquare(E4));
    }

    @Test
    void organizingAfterPlayFreesBothSides() {
        BoardGameApplication application = application(true);
        BoardGamePanel board = BoardGamePanel.create(application);
        // In ORGANIZE pieces of both colours can be picked, although the application was set up
        // for play.
        application.settings.MODE.set(PlayMode.ORGANIZE);
        whiteOpens(application);
        assertTrue(board.canSelectSquare(C7));
        assertTrue(board.canSelectSquare(E4));
    }
}
