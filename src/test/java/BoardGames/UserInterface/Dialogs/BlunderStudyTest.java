/*
 * Parses a short chess game in which a queen is lost and opens BlunderStudyDialog over a trainer
 * or review session that StartupFactory makes from it. open wires the session's model, a
 * StudySource and its board into the dialog, with reported failures collected in a list, and
 * starts the dialog on a root pane. The tests step the dialog with advance and tryAdvance and read
 * back the headline, detail text, score and buttons.
 */
package BoardGames.UserInterface.Dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ApplicationFramework.UserInterface.Toolkit.Controls.RootPane;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.ElementId;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.records.RecordSummary;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The blunder study: the window over a study of a game whose queen was given away. */
class BlunderStudyTest {

    @TempDir
    Path home;

    private BlunderStudyDialog open(StartupFactory session, BoardGameApplication application,
            List<Throwable> failures) throws IOException {
        // Failures the dialog reports are added to the caller's list, so a test can count them.
        BlunderStudyDialog study = new BlunderStudyDialog(session.model(), new StudySource(session),
                session.openBoard(application), () -> { }, ElementId.of("blunderStudy.ok"), failures::add);
        // start is given a root pane built over the dialog's own view before any test step runs.
        study.start(RootPane.builder(study.getRootView()).build());
        return study;
    }

    private static Object game(BoardGameApplication application) {
        // The main line has eight plies, and Qxf7+ is answered by Kxf7, which loses the queen;
        // record 1 is taken from the parse result.
        return application.fileFormat.parseGame("[Game \"chess\"]\n[White \"Smith\"]\n[Black \"Jones\"]\n"
                + "[Line \"main\"]\ne4 e5 Qh5 Nc6 Qxf7+ Kxf7 Nf3 d6 *\n", null).record(1);
    }

    @Test
    void theTrainerAsksForABetterMoveAndScoresTheAnswer() throws IOException {
        BoardGameApplication application = GuessTheMoveSessionTest.application(home);
        // A one-element array lets the lambda count reloads, since a captured local must be
        // effectively final.
        int[] reloads = new int[1];
        StartupFactory session = StartupFactory.createTrainer(application, List.of(game(application)), null,
                () -> reloads[0]++);
        List<Throwable> failures = new ArrayList<>();
        BlunderStudyDialog study = open(session, application, failures);
        // Nc6 let the queen take on f7; Qxf7+ then gave the queen away.
        assertEquals("Mistake 1 of 2: Black to move", session.state().headline());
        assertEquals("Find a better move than Nc6.", study.getDetailHeader().getPlainText());
        assertFalse(study.getNextButton().isEnabled());
        assertFalse(study.getToggleButton().isEnabled());

        // Next before an answer is not available: reported, and the window says so.
        study.advance(4, -1);
        // The refused step is reported once through the failures list.
        assertEquals(1, failures.size());
        assertTrue(study.getDetailHeader().getPlainText().startsWith("Next mistake did not work"));

        // Skip goes on to the next mistake.
        study.advance(5, -1);
        assertEquals("Find a better move than Qxf7+.", study.getDetailHeader().getPlainText());
        // The mistake itself, played again, is no better.
        Move played = ((RecordSummary) game(application)).lineMoves(RecordSummary.MAIN).get(4);
        session.board().handleSquarePair(played.from(), played.to(), true);
        // Playing on the session board caused one reload.
        assertEquals(1, reloads[0]);
        // tryAdvance reads the state after the move and shows the verdict.
        study.tryAdvance(session.state());
        assertTrue(study.getDetailHeader().getPlainText().startsWith("Qxf7+ is no better. The better move was "));
        // The repeated mistake scores nothing.
        assertEquals("Found 0 of 1", session.state().scoreText());
        // The toggle button turns on once an answer has been given.
        assertTrue(study.getToggleButton().isEnabled());
        // Next after the last mistake ends the study.
        study.advance(4, -1);
        assertEquals("You have been through all the mistakes.", session.state().headline());
        assertEquals(4, session.state().phase());
    }

    @Test
    void theReviewShowsTheBetterMoveAndThePlayedOneInTurn() throws IOException {
        BoardGameApplication application = GuessTheMoveSessionTest.application(home);
        StartupFactory session = StartupFactory.createReview(application, List.of(game(application)), null, () -> { });
        BlunderStudyDialog study = open(session, application, new ArrayList<>());
        assertTrue(study.getDetailHeader().getPlainText().startsWith("Nc6 gave away "));
        study.advance(4, -1);
        assertTrue(study.getDetailHeader().getPlainText().startsWith("Qxf7+ gave away "));
        // At the last mistake Next is off.
        assertFalse(study.getNextButton().isEnabled());
        assertEquals("Show better move", session.state().toggleLabel());
        study.advance(3, -1);
        assertEquals("Show played move", session.state().toggleLabel());
        // After the toggle the cursor stands at ply 5, the position after Qxf7+.
        assertEquals(List.of(5), List.of(session.state().timeline().cursorPly()));
    }
}
