/*
 * Drives PositionReviewer.handleSquareSequence on the chess start through a subclass that records
 * each move it is asked to apply and counts every suppressed effect as a refusal. The tests feed
 * one or two clicked squares and check the return value, which tells whether the selection is
 * kept, together with the moves played and the refusals.
 */
package BoardGames.UserInterface.Components.board;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameTypes.GameType;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** A click on a piece and then on a square plays the one legal move between them; a wrong square is refused. */
class SquareSequenceMoveTest {
    /** Squares count from 1 at a8, row by row. */
    private static final int E2 = 53, E4 = 37, E5 = 29;

    /**
     * Every permission hook answers yes except canBranch and canDropOn, so the square sequence
     * alone decides; position is a copy of the start that applyMove leaves unchanged, so the
     * played move can still be checked as legal in it.
     */
    private static final class Reviewer extends PositionReviewer {
        final Position position = GameType.Chess.getInitialPosition().copy();
        final List<Move> played = new ArrayList<>();
        int refused;

        Reviewer() {
            super(GameType.Chess, Side.WHITE);
            // Only onEffectSuppressed counts; the other notices are ignored, so refused rises just
            // for sequences turned down.
            addListener(new BoardListener() {
                @Override
                public void onPositionReset(Position newPosition) {
                }

                @Override
                public void onMoveApplied(Position before, Move move, Position after) {
                }

                @Override
                public void onFileChanged(Path filePath) {
                }

                @Override
                public void onEffectSuppressed() {
                    refused++;
                }
            });
        }

        @Override protected boolean canMove() { return true; }
        @Override protected String getLabel() { return ""; }
        @Override protected boolean canBranch() { return false; }
        @Override protected boolean isInteractive() { return true; }
        @Override protected boolean canSelectSquare(int square) { return true; }
        @Override protected boolean canDropOn(int square) { return false; }
        @Override protected void loadPosition(Position pos) { }
        @Override public Position getPosition() { return position; }
        @Override protected void applyMove(Move move, boolean forPrimary) { played.add(move); }
        /**
         * Returns null; these tests rely on a single move joining the two squares clicked, as
         * e2-e4 does.
         */
        @Override protected Move chooseMove(List<Move> moves, Position pos) { return null; }
    }

    @Test
    void aPieceThenItsTargetPlaysTheMove() {
        Reviewer reviewer = new Reviewer();
        // The first click only selects: several moves start on e2.
        assertTrue(reviewer.handleSquareSequence(new int[] {E2}, 0, true));
        // The second argument goes up with the sequence, 0 with one square and 1 with two; squares
        // are game squares counting from 1, so E2 = 53 is cell 52.
        reviewer.handleSquareSequence(new int[] {E2, E4}, 1, true);
        assertEquals(1, reviewer.played.size());
        assertTrue(reviewer.position.isLegal(reviewer.played.getFirst()));
        assertEquals(0, reviewer.refused);
    }

    @Test
    void theMovePlayedEndsTheSelection() {
        Reviewer reviewer = new Reviewer();
        // Played, the move leaves nothing to collect: the board drops the two selected squares.
        assertFalse(reviewer.handleSquareSequence(new int[] {E2, E4}, 1, true));
        assertEquals(1, reviewer.played.size());
    }

    @Test
    void aSquareNoMoveReachesIsRefused() {
        Reviewer reviewer = new Reviewer();
        // E5 lies three squares ahead of e2, which no pawn move reaches: the call returns false,
        // plays nothing and raises one suppressed effect.
        assertFalse(reviewer.handleSquareSequence(new int[] {E2, E5}, 1, true));
        assertTrue(reviewer.played.isEmpty());
        assertEquals(1, reviewer.refused);
    }
}
