// Stand-in for the game core's GameController: the session as the board plays on it, puzzles included
package BoardGamesCore.Game.Control;

import BoardGamesCore.Game.MoveListener;
import BoardGamesCore.Game.PositionListener;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.records.RecordSummary;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.MoveResult;

public class GameController extends BoardGamesCore.Games.Sessions.GameSession {
    private boolean analyzing;

    public GameController(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        super(gameType);
    }

    public boolean isAnalyzing() {
        return analyzing;
    }

    public void setAnalyzing(boolean analyzing) {
        this.analyzing = analyzing;
    }

    public int getHistoryIndex() {
        return ply;
    }

    public Position<?, ?, ?> getPositionAt(int index) {
        return index < 0 ? null : positionAt(Math.min(index, current.lastMoveNumber(line)));
    }

    public Move getMoveAt(int index) {
        return moveAt(index);
    }

    private void shown() {
        Position<?, ?, ?> position = getPosition();
        getEvents().fire(PositionListener.class, listener -> listener.onPositionSet(position));
    }

    /**
     * Shows the position: the ply of the line shown where it occurs, or else a new game that starts
     * from it.
     */
    public void setPosition(Position position) {
        String key = position.getKey(true);
        for (int plies = 0; plies <= current.lastMoveNumber(line); plies++) {
            if (current.positionAt(line, plies).getKey(true).equals(key)) {
                ply = plies;
                shown();
                return;
            }
        }
        setRecord(recordFactory.create(type, "", position));
        ply = 0;
        shown();
    }

    /** Plays the move and shows the position after it. */
    public void makeMove(Move move, boolean animate) {
        playMove(move, true);
        getEvents().fire(MoveListener.class, listener -> listener.onMoveEvent(move, ply));
        shown();
    }

    public boolean isPuzzle() {
        return hasPuzzle();
    }

    /**
     * Compares the user's move with the solution (the game's main line): a right move is played;
     * the answer says whether it ends the solution.
     */
    public MoveResult checkSolution(Move move) {
        Move expected = ply < current.lastMoveNumber(RecordSummary.MAIN) ? current.getMove(RecordSummary.MAIN, ply + 1)
                : null;
        if (expected == null || !expected.sameAs(move)) {
            return MoveResult.INCORRECT;
        }
        line = RecordSummary.MAIN;
        ply++;
        shown();
        return ply >= current.lastMoveNumber(RecordSummary.MAIN) ? MoveResult.COMPLETE : MoveResult.CORRECT;
    }

    /** Plays the solution's reply to the user's right move. */
    public void continueSolution() {
        if (ply < current.lastMoveNumber(RecordSummary.MAIN)) {
            ply++;
            Move reply = current.getMove(RecordSummary.MAIN, ply);
            getEvents().fire(MoveListener.class, listener -> listener.onMoveEvent(reply, ply));
            shown();
        }
    }

    /** Plays out the rest of the solution (the main line), move after move, to its end. */
    public void completeSolution() {
        line = RecordSummary.MAIN;
        int last = current.lastMoveNumber(RecordSummary.MAIN);
        while (ply < last) {
            continueSolution();
        }
    }

    /** Goes back to the given ply of the main line, to try again. */
    public void restart(int plies) {
        line = RecordSummary.MAIN;
        ply = Math.clamp(plies, 0, current.lastMoveNumber(RecordSummary.MAIN));
        shown();
    }
}
