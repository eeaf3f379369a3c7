// Stand-in for the game core's GameSession (model.session): the session as the move list edits the game shown
package BoardGamesCore.model.session;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.records.GameEntry;
import BoardGamesCore.GameTypes.GameType;

public interface GameSession extends BoardGamesCore.game.session.GameSession {
    /** Whether a search also reads the user's own games file (it does not, unless an implementation says so). */
    boolean flag = false;

    /** Listeners of the whole session (window parts that follow it). */
    BoardGamesCore.Session.Model.SessionListeners listeners();

    ModelEvents events();

    GameEntry record();

    /** Counts changes to the game: a list showing it redraws when this number moves. */
    long changeCounter();

    /** The opening book the session plays and looks up from, or null when none is open. */
    BoardGamesCore.OpeningBook.OpeningBookStore openingBook();

    /** The engine that plays and analyses in the session, or null when none runs. */
    BoardGamesCore.Engine.GameEngine engine();

    GameType<?, ?, ?, ?, ?, ?, ?> gameType();

    Permissions permissions();

    String activeVariant();

    int activePly();

    void selectVariant(String variant);

    void selectPly(int ply);

    Position<?, ?, ?> position();

    /** The move with the given number (from 1) of the active variant, or null. */
    Move move(int number);

    Move moveInVariant(String variant, int number);

    boolean hasVariant(String variant);

    String startAnnotation();

    /** Sets the annotation of the game's start; false when the game may not be changed. */
    boolean setStartAnnotation(String text);

    /** Sets the annotation of a move of the active variant; false when there is no such move or no change is allowed. */
    boolean setAnnotation(int number, String text, boolean started);

    void markModified();

    /** Saves the record to its file when it has one. */
    void autosave();

    /** Removes the active variant (not the main line) and shows its parent line. */
    void deleteVariant();

    /** Removes the active variant's moves from the given number on; false when there are none. */
    boolean deleteMovesFrom(int number, boolean withBranches);

    /**
     * Makes the active variant the main line: the main line's moves after the branch become a
     * variant of the same name. Other variants off the main line after that point are dropped.
     */
    boolean promoteVariant();
}
