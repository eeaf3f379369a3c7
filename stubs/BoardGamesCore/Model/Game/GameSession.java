// Stand-in for the game core's GameSession (Model.Game): the live session state (record, active game, line, ply) behind every session view
package BoardGamesCore.Model.Game;

import BoardGamesCore.Clock.GameClocks;
import BoardGamesCore.Engine.levels.Strength;
import BoardGamesCore.Game.Session.ActiveGame;
import BoardGamesCore.Game.Session.GameObservers;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.PlayerColour;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.records.GameEntry;
import BoardGamesCore.GameRecord.records.RecordSummary;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Model.Commentary;
import BoardGamesCore.OpeningBook.Opening;
import BoardGamesCore.game.GameState;
import BoardGamesCore.model.GameListener;
import BoardGamesCore.model.GameTree;
import BoardGamesCore.model.MoveListener;
import BoardGamesCore.model.VariantListener;
import BoardGamesCore.model.session.ModelEvents;

import java.util.ArrayList;
import java.util.List;

/**
 * The session holds the record (the open games file), the game of it being played or viewed (the
 * active game), the line and ply shown, and the listeners that hear of changes. It answers all the
 * session views callers name (game.session, model.session, Game.Session).
 */
public class GameSession implements BoardGamesCore.Game.Session.GameSession {
    protected final GameType<?, ?, ?, ?, ?, ?, ?> type;
    protected final ModelEvents events = new ModelEvents();
    protected final Options options = new Options();
    protected final CopyOptions copyOptions = new CopyOptions();
    protected final Permissions permissions = new Permissions();
    protected final Input input = new Input();
    protected final Suspension suspension = new Suspension();
    protected final BoardGamesCore.game.session.EngineStatus engineStatus = new BoardGamesCore.game.session.EngineStatus();
    protected boolean analysing;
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
        getEvents().fire(BoardGamesCore.game.GameListener.class, BoardGamesCore.game.GameListener::onGameChanged);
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
        active.keepListeners(current);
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
        // A game started from an opening begins with the opening's moves, as the opening labels read them.
        if (opening instanceof BoardGamesCore.Opening from) {
            BoardGamesCore.GameRecord.Position.Position position = type.getDefinition().startPosition();
            try {
                for (String text : from.moves().split("\\s+")) {
                    if (text.isEmpty() || text.matches("\\d+\\.+")) continue;
                    Move move = type.notations().displayNotation().parse(text.replaceFirst("^\\d+\\.+", ""), position);
                    position.play(move);
                    game.addMove(RecordSummary.MAIN, move.copy(), null);
                }
            } catch (Exception unplayable) {
                // The game keeps the moves that played out.
            }
        }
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

    /** The position shown, with the place of the session it was computed for. */
    private record Shown(java.util.List<Object> place, Position<?, ?, ?> position) {
    }

    private volatile Shown shown;

    /**
     * The position shown: the same object for as long as the session shows the same place of the
     * same game unchanged, so that a caller can tell by identity whether it changed.
     */
    public Position<?, ?, ?> getPosition() {
        // The game's moves tell the game apart: the session's game stays one object as it takes another game's moves.
        java.util.List<Object> place = java.util.Arrays.asList(revision, current, line, ply, current.lineMoves(line));
        Shown last = shown;
        if (last == null || !last.place().equals(place)) {
            last = new Shown(place, current.positionAt(line, ply));
            shown = last;
        }
        return last.position();
    }

    public GameName getName() {
        return new GameName(current.getWhite(), current.getBlack(), current.getEvent());
    }

    /** The moves of the line shown, up to the ply shown. */
    public List<Move> getMoves() {
        return current.lineMoves(line).subList(0, ply);
    }

    private final BoardGamesCore.Session.Model.SessionListeners sessionListeners = events.sessionListeners();
    private BoardGamesCore.OpeningBook.OpeningBookStore openingBook;
    private BoardGamesCore.Engine.GameEngine engine;

    /** The row of secondary actions a new game shows (a control of the program's), or null. */
    private volatile Object secondaryRow;

    public void setSecondaryRow(Object row) {
        secondaryRow = row;
    }

    /** The row of secondary actions kept, or null. */
    public Object getSecondaryRow() {
        return secondaryRow;
    }

    /** The game's player index: what is known of players, by name. */
    private final BoardGamesCore.GameOptions playerIndex = new BoardGamesCore.GameOptions();

    public BoardGamesCore.GameOptions playerIndex() {
        return playerIndex;
    }

    /** Listeners of the whole session (window parts that follow it). */
    public BoardGamesCore.Session.Model.SessionListeners listeners() {
        return sessionListeners;
    }

    public ModelEvents events() {
        return events;
    }

    public GameEntry record() {
        return current;
    }

    /** Counts changes to the game: a list showing it redraws when this number moves. */
    public long changeCounter() {
        return revision;
    }

    /** The opening book the session plays and looks up from, or null when none is open. */
    public BoardGamesCore.OpeningBook.OpeningBookStore openingBook() {
        return openingBook;
    }

    public void setOpeningBook(BoardGamesCore.OpeningBook.OpeningBookStore openingBook) {
        this.openingBook = openingBook;
        getEvents().fire(BoardGamesCore.model.BookListener.class, listener -> listener.onAvailabilityChanged(openingBook != null));
    }

    /** The engine that plays and analyses in the session, or null when none runs. */
    public BoardGamesCore.Engine.GameEngine engine() {
        return engine;
    }

    public void setEngine(BoardGamesCore.Engine.GameEngine engine) {
        this.engine = engine;
    }

    public GameType<?, ?, ?, ?, ?, ?, ?> gameType() {
        return type;
    }

    public Permissions permissions() {
        return permissions;
    }

    public String activeVariant() {
        return line;
    }

    public int activePly() {
        return ply;
    }

    public void selectVariant(String variant) {
        if (!current.hasVariant(variant)) {
            throw new IllegalArgumentException("No variant " + variant);
        }
        line = variant;
        ply = Math.min(ply, current.lastMoveNumber(variant));
        getEvents().fire(VariantListener.class, listener -> listener.onVariantChanged(variant));
    }

    public void selectPly(int ply) {
        this.ply = Math.clamp(ply, 0, current.lastMoveNumber(line));
        getEvents().fire(MoveListener.class, listener -> listener.onMoveChanged(move(this.ply), this.ply));
    }

    public Position<?, ?, ?> position() {
        return getPosition();
    }

    /** The move with the given number (from 1) of the active variant, or null. */
    public Move move(int number) {
        return number < 1 || number > current.lastMoveNumber(line) ? null : current.getMove(line, number);
    }

    public Move moveInVariant(String variant, int number) {
        return !current.hasVariant(variant) || number < 1 || number > current.lastMoveNumber(variant) ? null
                : current.getMove(variant, number);
    }

    public boolean hasVariant(String variant) {
        return current.hasVariant(variant);
    }

    public String startAnnotation() {
        return current.hasAnnotation() ? current.annotation().text() : null;
    }

    /** Sets the annotation of the game's start; false when the game may not be changed. */
    public boolean setStartAnnotation(String text) {
        if (permissions.isReadOnly()) {
            return false;
        }
        current.setAnnotation(text);
        markModified();
        return true;
    }

    /** Sets the annotation of a move of the active variant; false when there is no such move or no change is allowed. */
    public boolean setAnnotation(int number, String text, boolean started) {
        Move move = move(number);
        if (move == null || permissions.isReadOnly()) {
            return false;
        }
        move.setAnnotation(text);
        markModified();
        return true;
    }

    public void markModified() {
        changed();
        getEvents().fire(GameListener.class, GameListener::onGameChanged);
    }

    /** Saves the record to its file when it is saved without asking (GameRecord.isSaveable). */
    public void autosave() {
        if (!record.isSaveable()) {
            return;
        }
        try {
            new BoardGamesCore.FileHandling.FileFormat.FileFormat(type, recordFactory, null, 1)
                    .save(record, record.path().toFile());
        } catch (BoardGamesCore.FileHandling.SaveException failure) {
            throw new IllegalStateException("Autosave failed: " + failure.getMessage(), failure);
        }
    }

    /** Removes the active variant (not the main line) and shows its parent line. */
    public void deleteVariant() {
        if (RecordSummary.MAIN.equals(line)) {
            return;
        }
        String parent = current.parentPath(line);
        current.removeLine(line);
        line = parent;
        ply = Math.min(ply, current.lastMoveNumber(line));
        markModified();
    }

    /** Removes the active variant's moves from the given number on; false when there are none. */
    public boolean deleteMovesFrom(int number, boolean withBranches) {
        if (number < 1 || number > current.lastMoveNumber(line) || permissions.isReadOnly()) {
            return false;
        }
        current.truncateLine(line, number);
        ply = Math.min(ply, number - 1);
        markModified();
        return true;
    }

    /**
     * Makes the active variant the main line: the main line's moves after the branch become a
     * variant of the same name. Other variants off the main line after that point are dropped.
     */
    public boolean promoteVariant() {
        if (RecordSummary.MAIN.equals(line) || !RecordSummary.MAIN.equals(current.parentPath(line))
                || permissions.isReadOnly()) {
            return false;
        }
        String variant = line;
        int branch = current.lastMoveNumber(variant) - current.pathLength(variant);
        List<Move> newMain = current.lineMoves(variant);
        List<Move> oldMain = current.lineMoves(RecordSummary.MAIN);
        List<Move> demoted = new ArrayList<>(oldMain.subList(branch, oldMain.size()));
        current.truncateLine(RecordSummary.MAIN, branch + 1);
        current.removeLine(variant);
        for (Move move : newMain.subList(branch, newMain.size())) {
            current.addMove(RecordSummary.MAIN, move, null);
        }
        current.addLine(variant, RecordSummary.MAIN, branch);
        for (Move move : demoted) {
            current.addMove(variant, move, null);
        }
        line = RecordSummary.MAIN;
        markModified();
        return true;
    }

    private final GameObservers observers = new GameObservers();
    private GameClocks clocks;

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
     * Plays a legal move at the ply shown: at the end of the line it extends the line, the line's
     * own next move follows the line, the first move of a variant branching there goes into it, and
     * any other move starts a new variant there. When select
     * is true the new position is shown.
     */
    public void playMove(Move move, boolean select) {
        Position<?, ?, ?> before = getPosition();
        if (!before.isLegal(move)) {
            throw new IllegalArgumentException("Illegal move " + move);
        }
        String target = line;
        if (ply < current.lastMoveNumber(line) && current.getMove(line, ply + 1).sameAs(move)) {
            if (select) selectPly(ply + 1);
            return;
        }
        for (String name : current.pathNames()) {
            // A variant that branches here with this move goes on, rather than a second one like it.
            if (line.equals(current.parentPath(name)) && current.lastMoveNumber(name) - current.pathLength(name) == ply
                    && current.pathLength(name) > 0 && current.getMove(name, ply + 1).sameAs(move)) {
                if (select) {
                    selectVariant(name);
                    selectPly(ply + 1);
                }
                return;
            }
        }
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

    private final Commentary commentary = new Commentary();

    public GameEntry getRecord() {
        return current;
    }

    public String getLineName() {
        return line;
    }

    public Position<?, ?, ?> getRootPosition() {
        return current.initialPosition();
    }

    /** Counts changes, so that work started on one version can tell it is out of date. */
    public long getVersion() {
        return revision;
    }

    public Commentary getCommentary() {
        return commentary;
    }

    private final BoardGamesCore.OpeningBook.UserBook userBook = new BoardGamesCore.OpeningBook.UserBook();
    private final BoardGamesCore.OpeningBook.Repertoire repertoire = new BoardGamesCore.OpeningBook.Repertoire();

    /** The opening book the game is read against, or null while none is loaded (the plain session loads none). */
    public BoardGamesCore.OpeningBook.OpeningBookTree getOpeningBook() {
        return null;
    }

    /** The user's own book of positions. */
    public BoardGamesCore.OpeningBook.UserBook getUserBook() {
        return userBook;
    }

    /** The positions the user trains. */
    public BoardGamesCore.OpeningBook.Repertoire getRepertoire() {
        return repertoire;
    }

    /** The moves of the line shown up to the given ply. */
    public List<Move> getMoves(int plies) {
        return movesUpTo(plies);
    }

    /** Whether the position occurs on the named line (up to the ply shown when upToShown). */
    public boolean isOnLine(Position<?, ?, ?> position, boolean upToShown, String lineName) {
        int last = upToShown && lineName.equals(line) ? ply : current.lastMoveNumber(lineName);
        String key = position.getKey(false);
        for (int plies = 0; plies <= last; plies++) {
            if (current.positionAt(lineName, plies).getKey(false).equals(key)) {
                return true;
            }
        }
        return false;
    }

    public BoardGamesCore.game.session.EngineStatus engineStatus() {
        return engineStatus;
    }

    public boolean isComputerToMove() {
        if (playerColour == PlayerColour.NONE) {
            return false;
        }
        boolean whiteToMove = getPosition().isWhiteToMove();
        return whiteToMove != (playerColour == PlayerColour.WHITE);
    }

    public void startEngine() {
        engineStatus.setPlaying(true);
    }

    public void resumeEngine() {
        engineStatus.setPlaying(true);
    }

    public void stopEngine() {
        analysing = false;
        engineStatus.setPlaying(false);
    }

    public void startAnalysis() {
        analysing = true;
        engineStatus.setPlaying(true);
    }

    public void closeSession() {
        stopEngine();
        record = new GameRecord();
        ActiveGame replaced = current;
        current = new ActiveGame(type);
        current.keepListeners(replaced);
        record.add(current);
        line = RecordSummary.MAIN;
        ply = 0;
        changed();
    }

    public void newGame() {
        stopEngine();
        setRecord(createRecord());
        ply = 0;
    }

    /** Shows the game of the open record whose Puzzle tag is the number. */
    public void loadPuzzle(int number) {
        for (GameEntry game : record.getGames()) {
            if (game.tag("Puzzle").equals(Integer.toString(number))) {
                setRecord(game);
                ply = 0;
                return;
            }
        }
        throw new IllegalArgumentException("No puzzle " + number + " in the open record");
    }

    public Position<?, ?, ?> currentPosition() {
        return getPosition();
    }

    public void advance() {
        if (ply < current.lastMoveNumber(line)) {
            ply++;
            changed();
        }
    }
}
