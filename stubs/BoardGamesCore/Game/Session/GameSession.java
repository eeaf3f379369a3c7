// Stand-in for the game core's GameSession (Game.Session): the session as the engine line and status bar read it
package BoardGamesCore.Game.Session;

import BoardGamesCore.Clock.GameClocks;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.records.GameEntry;
import BoardGamesCore.GameRecord.records.RecordSummary;
import BoardGamesCore.GameTypes.GameType;

import java.util.ArrayList;
import java.util.List;

public class GameSession extends BoardGamesCore.model.session.GameSession {
    private final GameObservers observers = new GameObservers();
    private GameClocks clocks;

    public GameSession(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        super(gameType);
    }

    public GameObservers getObservers() {
        return observers;
    }

    public boolean hasGame() {
        return current != null;
    }

    public ActiveGame game() {
        return current;
    }

    public GameEntry gameRecord() {
        return current;
    }

    /** Name of the line shown. */
    public String variation() {
        return line;
    }

    public Input input() {
        return input;
    }

    /** Ply shown (the number of moves played to reach the position shown). */
    public int positionIndex() {
        return ply;
    }

    public boolean isAtLastPosition() {
        return ply == current.lastMoveNumber(line);
    }

    /** Position after the given number of plies of the line shown. */
    public Position<?, ?, ?> positionAt(int plies) {
        return current.positionAt(line, plies);
    }

    /** The move with the given number (from 1) of the line shown, or null. */
    public Move moveAt(int number) {
        return number < 1 || number > current.lastMoveNumber(line) ? null : current.getMove(line, number);
    }

    public List<Move> movesUpTo(int plies) {
        return current.lineMoves(line).subList(0, Math.min(plies, current.lastMoveNumber(line)));
    }

    public boolean isFinished() {
        return current.positionAt(line, current.lastMoveNumber(line)).isFinished();
    }

    /**
     * Plays a legal move at the ply shown: at the end of the line it extends the line, else it
     * starts a new variant there. When select is true the new position is shown.
     */
    public void playMove(Move move, boolean select) {
        Position<?, ?, ?> before = getPosition();
        if (!before.isLegal(move)) {
            throw new IllegalArgumentException("Illegal move " + move);
        }
        String target = line;
        if (ply < current.lastMoveNumber(line)) {
            int count = 1;
            while (current.hasVariant("variant " + count)) {
                count++;
            }
            target = "variant " + count;
            current.addLine(target, line, ply);
        }
        current.addMove(target, move, before);
        if (select) {
            line = target;
            ply++;
        }
        markModified();
    }

    /** Replaces the moves of the line shown after the start with these moves. */
    public void setMoves(ArrayList<Move> moves, boolean select) {
        current.truncateLine(line, current.lastMoveNumber(line) - current.pathLength(line) + 1);
        Position<?, ?, ?> position = current.positionAt(line, current.lastMoveNumber(line));
        for (Move move : moves) {
            current.addMove(line, move, position);
            position.play(move.copy());
        }
        if (select) {
            ply = current.lastMoveNumber(line);
        }
        markModified();
    }

    /** Whether the game is a puzzle: its header names its puzzle number. */
    public boolean hasPuzzle() {
        return !current.tag("Puzzle").isEmpty();
    }

    public String puzzleNumber() {
        return current.tag("Puzzle");
    }

    /** The players' clocks, or null in an untimed game. */
    public GameClocks clocks() {
        return clocks;
    }

    public void setClocks(GameClocks clocks) {
        this.clocks = clocks;
    }
}
