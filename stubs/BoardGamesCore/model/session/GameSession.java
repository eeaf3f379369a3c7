// Stand-in for the game core's GameSession (model.session): the session as the move list edits the game shown
package BoardGamesCore.model.session;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.records.GameEntry;
import BoardGamesCore.GameRecord.records.RecordSummary;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.model.GameListener;
import BoardGamesCore.model.MoveListener;
import BoardGamesCore.model.VariantListener;

import java.util.ArrayList;
import java.util.List;

public class GameSession extends BoardGamesCore.game.session.GameSession {
    private final BoardGamesCore.Session.Model.SessionListeners sessionListeners =
            new BoardGamesCore.Session.Model.SessionListeners();
    private BoardGamesCore.OpeningBook.OpeningBookStore openingBook;
    private BoardGamesCore.Engine.GameEngine engine;

    public GameSession(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        super(gameType);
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
        events.fire(BoardGamesCore.model.BookListener.class, listener -> listener.onAvailabilityChanged(openingBook != null));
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
        events.fire(VariantListener.class, listener -> listener.onVariantChanged(variant));
    }

    public void selectPly(int ply) {
        this.ply = Math.clamp(ply, 0, current.lastMoveNumber(line));
        events.fire(MoveListener.class, listener -> listener.onMoveChanged(move(this.ply), this.ply));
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
        events.fire(GameListener.class, GameListener::onGameChanged);
    }

    /** Saves the record to its file when it has one. */
    public void autosave() {
        if (!record.hasPath()) {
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
}
