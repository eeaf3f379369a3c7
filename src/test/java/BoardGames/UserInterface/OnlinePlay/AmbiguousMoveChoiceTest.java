/*
 * Builds a Chess application in analysis mode with every task run inline, plays eight plies given
 * as square pairs so that a white pawn reaches b7, then hands the knight promotion on a8 to a
 * MoveChoiceHandler as if it had been picked. The position string shows that this piece, and no
 * other, stands on a8 afterwards.
 */
package BoardGames.UserInterface.OnlinePlay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.InlineTaskScope;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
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

/** A promotion on the main board asks which piece: the move chosen in the picker is played. */
class AmbiguousMoveChoiceTest {
    /** Squares count from 1 at a8, row by row. */
    private static final int A8 = 1, B8 = 2, D7 = 12, G8 = 7, C7 = 11, B7 = 10, E2 = 53, E4 = 37, D5 = 28,
            C6 = 19, F6 = 22;

    @TempDir
    Path home;

    @Test
    void thePieceChosenForAPromotionIsPlayed() {
        FileFormat format = new FileFormat(GameType.Chess, RecordFactory.standard(), null, 1);
        BoardGameApplication application =
                new BoardGameApplication(new String[0], GameType.Chess, format, InlineTaskScope.INLINE);
        application.log = new Logger(home.resolve("test.log"));
        application.settings = new BoardGameSettings(GameType.Chess);
        application.localization = new BoardGameLocalization();
        application.appearance = new BoardGameAppearance();
        application.session = new GameSession(application);
        application.sounds = new BoardGames.UserInterface.sound.SoundEffects();
        application.settings.MODE.set(PlayMode.ANALYSIS);
        application.session.setRecord(application.session.createRecord());
        application.onlinePlay = new OnlinePlayManager(application.session);
        BoardGamePanel board = BoardGamePanel.create(application);
        // 1.e4 d5 2.exd5 c6 3.dxc6 Nf6 4.cxb7 Nbd7: the pawn stands on b7 with Black's rook still
        // on a8, so b7 to a8 promotes by capture.
        int[][] opening = {{E2, E4}, {D7, D5}, {E4, D5}, {C7, C6}, {D5, C6}, {G8, F6}, {C6, B7}, {B8, D7}};
        for (int[] squares : opening) {
            Position position = application.session.getCurrentPosition();
            // getFirst takes the move between the two squares; none of these plies is a promotion.
            application.session.playMoves(List.of((Move) position.getMoves(squares[0], squares[1]).getFirst()));
        }

        List<Move> promotions = board.getPosition().getMoves(B7, A8);
        // Four moves, one for each promotion piece; the knight is picked out by its =N ending.
        assertEquals(4, promotions.size());
        Move knight = promotions.stream().filter(move -> move.toString().endsWith("=N")).findFirst().orElseThrow();
        new MoveChoiceHandler(board, promotions, board.getPosition(), false).accept(knight);

        // Knight on a8, b8 empty after Nbd7, and the second rank p2npppp: pawn on a7, b7 and c7
        // empty, knight on d7.
        assertTrue(board.getPosition().toString().startsWith("N1bqkb1r/p2npppp/"), board.getPosition().toString());
    }
}
