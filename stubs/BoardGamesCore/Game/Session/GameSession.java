// Stand-in for the game core's GameSession (Game.Session): the session as the engine line and status bar read it
package BoardGamesCore.Game.Session;

import BoardGamesCore.Clock.GameClocks;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.records.GameEntry;

import java.util.ArrayList;
import java.util.List;

public interface GameSession extends BoardGamesCore.model.session.GameSession {
    GameObservers getObservers();

    boolean hasGame();

    ActiveGame game();

    GameEntry gameRecord();

    /** Name of the line shown. */
    String variation();

    Input input();

    /** Ply shown (the number of moves played to reach the position shown). */
    int positionIndex();

    boolean isAtLastPosition();

    /** Position after the given number of plies of the line shown. */
    Position<?, ?, ?> positionAt(int plies);

    /** The move with the given number (from 1) of the line shown, or null. */
    Move moveAt(int number);

    List<Move> movesUpTo(int plies);

    boolean isFinished();

    /**
     * Plays a legal move at the ply shown: at the end of the line it extends the line, else it
     * starts a new variant there. When select is true the new position is shown.
     */
    void playMove(Move move, boolean select);

    /** Replaces the moves of the line shown after the start with these moves. */
    void setMoves(ArrayList<Move> moves, boolean select);

    /** Whether the game is a puzzle: its header names its puzzle number. */
    boolean hasPuzzle();

    String puzzleNumber();

    /** The players' clocks, or null in an untimed game. */
    GameClocks clocks();
}
