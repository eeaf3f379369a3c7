/*
 * Tests SeatActionController against one Table that serves as both its state source and its seat
 * operations. The Table records each action as text and keeps each question's callback unanswered.
 * Tests answer those callbacks later to check confirmation, answers gone stale after bumpRevision,
 * a pending draw offer committed at once, and a finished game that asks nothing.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGames.UserInterface.Dialogs.MessageAnswer;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The seated table's resign, abort and draw answer: asked, confirmed, and dropped when stale. */
class SeatActionControllerTest {

    /**
     * Answer codes passed to onAnswer: 0 confirms and 1 declines.
     */
    private static final int YES = 0;
    private static final int NO = 1;

    /** The table as the controller sees it, and what the controller asks of it and of the user. */
    private static final class Table implements StateSource, SeatOperations {
        /**
         * Revision 5, not flagged, no pending offer; tests replace it to change the table.
         */
        OnlineSession state = session(5, false, false);
        final List<String> done = new ArrayList<>();
        final List<MessageAnswer> asked = new ArrayList<>();

        @Override public OnlineSession currentState() { return state; }
        /**
         * A confirmed resign arrives here, so it is recorded as resign with its revision.
         */
        @Override public void setRevision(long revision) { done.add("resign " + revision); }
        @Override public void commitRevision(long revision) { done.add("commit " + revision); }
        @Override public SeatQuestion resignQuestion() { return new SeatQuestion("Resign", "Resign?", "Yes", "No"); }
        @Override public SeatQuestion abortQuestion() { return new SeatQuestion("Abort", "Abort?", "Yes", "No"); }
        @Override public void askQuestion(SeatQuestion question, MessageAnswer callback) { asked.add(callback); }
    }

    /**
     * Only the revision and the flagged and pending flags vary; flagged true marks a finished game
     * in these tests.
     */
    private static OnlineSession session(long revision, boolean flagged, boolean pending) {
        return new OnlineSession(revision, null, 9L, null, (byte) 0, null, 7, flagged, false, pending);
    }

    private final Table table = new Table();
    private final SeatActionController seat = new SeatActionController(table, table);

    @Test
    void aConfirmedResignResignsTheGameAndADeclinedOneDoesNothing() {
        seat.requestResign();
        seat.requestResign();
        // The first question is declined and the second confirmed, which leaves exactly one
        // resign, at revision 5.
        table.asked.get(0).onAnswer(NO);
        table.asked.get(1).onAnswer(YES);

        assertEquals(List.of("resign 5"), table.done);
    }

    @Test
    void anAbortAnsweredAfterTheTableChangedIsDropped() {
        seat.requestAbort();
        // bumpRevision makes the abort already asked stale, so the later yes is ignored.
        seat.bumpRevision();
        table.asked.getFirst().onAnswer(YES);

        assertTrue(table.done.isEmpty());
    }

    @Test
    void aPendingDrawOfferIsAcceptedInsteadOfAborting() {
        table.state = session(6, false, true);

        // With a draw offer pending at revision 6, toggleAction commits it directly and asks no
        // question.
        seat.toggleAction();

        assertTrue(table.asked.isEmpty());
        assertEquals(List.of("commit 6"), table.done);
    }

    @Test
    void aFinishedGameCannotBeResignedOrAborted() {
        table.state = session(7, true, false);

        seat.requestResign();
        seat.requestAbort();

        assertTrue(table.asked.isEmpty());
    }
}
