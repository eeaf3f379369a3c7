// Stand-in for the game core's GameSession (game.session): the game record open, the game played in it and the ply shown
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
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.OpeningBook.Opening;
import BoardGamesCore.game.GameState;
import BoardGamesCore.game.SuspendListener;
import BoardGamesCore.model.GameTree;
import BoardGamesCore.model.session.ModelEvents;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The session holds the record (the open games file), the game of it being played or viewed (the
 * active game), the line and ply shown, and the listeners that hear of changes.
 */
public class GameSession {
    /** Whether a new game's board is to be shown turned (the user asked for black's view). */
    public static final class Options {
        private boolean requested;

        public boolean isRequested() {
            return requested;
        }

        public void setRequested(boolean requested) {
            this.requested = requested;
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

    public final RecordFactory recordFactory = RecordFactory.standard();

    protected final GameType<?, ?, ?, ?, ?, ?, ?> type;
    protected final ModelEvents events = new ModelEvents();
    protected final Options options = new Options();
    protected final CopyOptions copyOptions = new CopyOptions();
    protected final Permissions permissions = new Permissions();
    protected final Input input = new Input();
    protected final Suspension suspension = new Suspension();
    protected GameRecord record = new GameRecord();
    protected ActiveGame current;
    protected String line = RecordSummary.MAIN;
    protected int ply;
    protected long revision;
    protected PlayerColour playerColour = PlayerColour.NONE;
    protected Opening opening;
    protected Strength strength;
    protected GameTree tree;

    public GameSession(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        this.type = gameType;
        this.current = new ActiveGame(gameType);
        record.add(current);
    }

    /** Something in the session changed: counts a revision and tells the game listeners. */
    protected void changed() {
        revision++;
        events.fire(BoardGamesCore.game.GameListener.class, BoardGamesCore.game.GameListener::onGameChanged);
    }

    public ModelEvents getEvents() {
        return events;
    }

    public long revision() {
        return revision;
    }

    public GameRecord currentRecord() {
        return record;
    }

    public ActiveGame getCurrentGame() {
        return current;
    }

    /** Makes a game the current one, as the session's own active game (added to the record if new). */
    public void setRecord(RecordSummary game) {
        ActiveGame active = new ActiveGame(game.gameType());
        io.netty.buffer.ByteBuf buffer = io.netty.buffer.Unpooled.buffer();
        game.writeTo(buffer);
        active.readFrom(buffer);
        record.remove(current);
        record.add(active);
        record.select(active);
        current = active;
        line = RecordSummary.MAIN;
        ply = active.lastMoveNumber(line);
        changed();
    }

    public GameEntry getRecordSummary() {
        return current;
    }

    /** A new game of the session's type, with the session's opening and date in its header. */
    public GameEntry createRecord() {
        GameEntry game = recordFactory.create(type);
        game.setTag("Date", java.time.LocalDate.now().toString().replace('-', '.'));
        return game;
    }

    public void setOpening(Opening opening) {
        this.opening = opening;
    }

    public void setStrength(Strength strength) {
        this.strength = strength;
    }

    public PlayerColour getPlayerColour() {
        return playerColour;
    }

    public void setPlayerColour(PlayerColour colour) {
        this.playerColour = colour == null ? PlayerColour.NONE : colour;
        changed();
    }

    public boolean isAtStart() {
        return ply == 0;
    }

    public GameState getState() {
        if (current.lastMoveNumber(RecordSummary.MAIN) == 0) {
            return GameState.NOT_STARTED;
        }
        return current.positionAt(RecordSummary.MAIN, current.lastMoveNumber(RecordSummary.MAIN)).isFinished()
                ? GameState.FINISHED : GameState.IN_PROGRESS;
    }

    /** Who plays: the players of the current game. */
    public String getDescription() {
        return getName().format(true);
    }

    public int getPly() {
        return ply;
    }

    /** A number for the position shown: the hash of its key. */
    public long getPositionKey() {
        return getPosition().key().hashCode() & 0xffffffffL;
    }

    public GameTree getTree() {
        if (tree == null) {
            tree = new GameTree(record, null);
        }
        return tree;
    }

    public void setTree(GameTree tree) {
        this.tree = tree;
    }

    public Options getOptions() {
        return options;
    }

    public CopyOptions getCopyOptions() {
        return copyOptions;
    }

    public Suspension getSuspension() {
        return suspension;
    }

    /** Takes the session's state from the settings again: lines shown start over at the game's end. */
    public void syncWithSettings() {
        ply = Math.min(ply, current.lastMoveNumber(line));
        changed();
    }

    /** One line about the game: players, result and number of moves. */
    public String getSummary() {
        return getName().format(true) + " " + current.getResult() + " (" + current.lastMoveNumber(RecordSummary.MAIN)
                + " plies)";
    }

    /** A number that changes whenever the session changes. */
    public long getTag() {
        return revision;
    }

    public Position<?, ?, ?> getPosition() {
        return current.positionAt(line, ply);
    }

    public GameName getName() {
        return new GameName(current.getWhite(), current.getBlack(), current.getEvent());
    }

    /** The moves of the line shown, up to the ply shown. */
    public List<Move> getMoves() {
        return current.lineMoves(line).subList(0, ply);
    }
}
