// Stand-in for the game core's GameSession (game.session): the session as commands and the clipboard use it: the record open, the game played and the ply shown
package BoardGamesCore.game.session;

import BoardGamesCore.Engine.levels.Strength;
import BoardGamesCore.Game.Session.ActiveGame;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.PlayerColour;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameRecord.records.GameEntry;
import BoardGamesCore.GameRecord.records.RecordSummary;
import BoardGamesCore.OpeningBook.Opening;
import BoardGamesCore.game.GameState;
import BoardGamesCore.game.SuspendListener;
import BoardGamesCore.model.GameTree;
import BoardGamesCore.model.session.ModelEvents;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public interface GameSession {
    /** Whether a new game's board is to be shown turned (the user asked for black's view). */
    public static final class Options {
        private boolean requested;

        public boolean isRequested() {
            return requested;
        }

        public void setRequested(boolean requested) {
            this.requested = requested;
        }

        /** The notation moves are shown in; as players write them unless set otherwise. */
        private BoardGamesCore.GameRecord.notation.NotationType notation = BoardGamesCore.GameRecord.notation.NotationType.STANDARD;

        public BoardGamesCore.GameRecord.notation.NotationType getNotation() {
            return notation;
        }

        public void setNotation(BoardGamesCore.GameRecord.notation.NotationType notation) {
            this.notation = notation;
        }
    }

    /** How games are copied to the clipboard: minified (without comments and side lines) or whole. */
    public static final class CopyOptions {
        private boolean minified;

        public boolean isMinified() {
            return minified;
        }

        public void setMinified(boolean minified) {
            this.minified = minified;
        }
    }

    /** Whether the user may change the game. */
    public static final class Permissions {
        private boolean readOnly;

        public boolean isReadOnly() {
            return readOnly;
        }

        public void setReadOnly(boolean readOnly) {
            this.readOnly = readOnly;
        }
    }

    /** Whether moves may be typed and played now. */
    public static final class Input {
        private boolean locked;

        public boolean isLocked() {
            return locked;
        }

        public void setLocked(boolean locked) {
            this.locked = locked;
        }
    }

    /** Suspends commands while the session works, telling their listeners. */
    public static final class Suspension {
        private final List<SuspendListener> listeners = new CopyOnWriteArrayList<>();
        private boolean suspended;

        public void addListener(SuspendListener listener) {
            listeners.add(listener);
        }

        public void removeListener(SuspendListener listener) {
            listeners.remove(listener);
        }

        public boolean isSuspended() {
            return suspended;
        }

        public void setSuspended(boolean suspended) {
            if (this.suspended == suspended) {
                return;
            }
            this.suspended = suspended;
            for (SuspendListener listener : listeners) {
                if (suspended) {
                    listener.suspend();
                } else {
                    listener.resume();
                }
            }
        }
    }

    /** The game's name: its players, or its event; with original colours the sides keep their game names. */
    public record GameName(String white, String black, String event) {
        public String format(boolean originalColours) {
            if (white.isEmpty() && black.isEmpty()) {
                return event;
            }
            String first = originalColours ? "White" : "First";
            String second = originalColours ? "Black" : "Second";
            return (white.isEmpty() ? first : white) + " - " + (black.isEmpty() ? second : black);
        }
    }

    /** Makes the session's games. */
    RecordFactory recordFactory = RecordFactory.standard();

    ModelEvents getEvents();

    long revision();

    GameRecord currentRecord();

    ActiveGame getCurrentGame();

    /** Makes a game the current one, as the session's own active game (added to the record if new). */
    void setRecord(RecordSummary game);

    GameEntry getRecordSummary();

    /** A new game of the session's type, with the session's opening and date in its header. */
    GameEntry createRecord();

    void setOpening(Opening opening);

    void setStrength(Strength strength);

    PlayerColour getPlayerColour();

    void setPlayerColour(PlayerColour colour);

    boolean isAtStart();

    GameState getState();

    /** Who plays: the players of the current game. */
    String getDescription();

    int getPly();

    /** A number for the position shown: the hash of its key. */
    long getPositionKey();

    GameTree getTree();

    Options getOptions();

    CopyOptions getCopyOptions();

    Suspension getSuspension();

    /** Takes the session's state from the settings again: lines shown start over at the game's end. */
    void syncWithSettings();

    /** One line about the game: players, result and number of moves. */
    String getSummary();

    /** A number that changes whenever the session changes. */
    long getTag();

    Position<?, ?, ?> getPosition();

    GameName getName();

    /** The moves of the line shown, up to the ply shown. */
    List<Move> getMoves();

    /** The state of the session's engine and who hears of it. */
    EngineStatus engineStatus();

    /** Whether the computer plays the side to move. */
    boolean isComputerToMove();

    void startEngine();

    void resumeEngine();

    void stopEngine();

    /** Lets the engine analyse the position shown. */
    void startAnalysis();

    /** Ends the session's game: the engine stops and an empty game takes its place. */
    void closeSession();

    /** Starts a new game of the session's type. */
    void newGame();

    /** Shows the puzzle with the given number from the open record. */
    void loadPuzzle(int number);

    Position<?, ?, ?> currentPosition();

    /** Whether the game shown has ended. */
    boolean isFinished();

    /** Shows the next ply of the line shown, when there is one. */
    void advance();

    /** Keeps the row of secondary actions a new game shows (a control of the program's); null for none. */
    void setSecondaryRow(Object row);

    /** Shows a status message: the message (a task that shows it) runs on the event thread, after the events queued. */
    default void showMessage(Runnable message) {
        java.awt.EventQueue.invokeLater(java.util.Objects.requireNonNull(message, "message"));
    }
}
