/*
 * Plays 1.e4 e5 in analysis mode, then twice goes back to the position after 1.e4 and enters d7-d5
 * through the board's move-choice handler, as a click on the board would. The first d5 leaves the
 * main line's e5 and opens a second line. The second d5 is the first move that line already holds,
 * so the record must still have two line names and play must stand at ply 2, inside that line.
 */
package BoardGames.UserInterface.OnlinePlay;

import static org.junit.jupiter.api.Assertions.assertEquals;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.TestApplication;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.PlayMode;
import BoardGamesCore.Settings.BoardGameAppearance;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A move on the board that a variant already starts with goes into that variant instead of adding it again. */
class VariantReplayTest {
    /** Squares count from 1 at a8, row by row. */
    private static final int E7 = 13, E5 = 29, D7 = 12, D5 = 28, E2 = 53, E4 = 37;

    /**
     * The square constants count from 1 at a8, row by row: e2 is in the seventh row and fifth
     * file, so 6 × 8 + 5 = 53, and e4, two rows up, is 53 − 16 = 37.
     */
    @Test
    void replayingAVariantsFirstMoveGoesIntoIt(@TempDir Path home) {
        BoardGameApplication application = TestApplication.chess(home);
        application.appearance = new BoardGameAppearance();
        application.sounds = new BoardGames.UserInterface.sound.SoundEffects();
        application.settings.MODE.set(PlayMode.ANALYSIS);
        // A new record from the session is made current, so the moves start from that record's
        // first position.
        application.session.setRecord(application.session.createRecord());
        application.onlinePlay = new OnlinePlayManager(application.session);
        BoardGamePanel board = BoardGamePanel.create(application);
        Position start = application.session.getCurrentPosition();
        // getMoves lists the moves from one square to another; the first of them is played.
        application.session.playMoves(List.of((Move) start.getMoves(E2, E4).getFirst()));
        Position afterE4 = application.session.getCurrentPosition();
        application.session.playMoves(List.of((Move) afterE4.getMoves(E7, E5).getFirst()));

        // The first round adds d5 as a line of its own, and the second must enter that line rather
        // than add a third.
        for (int time = 0; time < 2; time++) {
            application.session.selectVariant("main");
            // Ply 1 is the position after 1.e4, so Black is to move and d7-d5 is legal there.
            application.session.selectPly(1);
            List<Move> d5 = board.getPosition().getMoves(D7, D5);
            // The handler gets the board's current position and the candidate list, and accepting
            // the first d5 applies it as the user's choice.
            new MoveChoiceHandler(board, d5, board.getPosition(), false).accept(d5.getFirst());
        }
        // Two names: main, and the one line that d5 opened.
        assertEquals(2, application.session.getRecordSummary().pathNames().size());
        // Ply 2 shows the session moved on into the line's first move instead of staying at ply 1.
        assertEquals(2, application.session.getPly());
    }
}
