// Stand-in for the game core's GameSession as online play sees it: the game shown, the user's books and the online client
package BoardGamesCore.Application.Session;

import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameRecord.RecordTypes;
import BoardGamesCore.GameRecord.records.RecordSummary;
import BoardGamesCore.OpeningBook.RepertoireBook;
import BoardGamesCore.OpeningBook.SrsStateStore;
import BoardGamesCore.OpeningBook.UserBook;
import BoardGamesCore.Settings.BoardGameSettings;

/** BoardGamesCore.session.control.GameSession is one. */
public interface GameSession {
    /** Makes the games that online play loads. */
    RecordFactory recordFactory = RecordFactory.standard();

    RecordSummary getCurrentRecord();

    boolean isAtLastMove();

    int getMoveIndex();

    /** The settings of the game played (its game type among them). */
    BoardGameSettings getPreferences();

    /** The user's own opening book, kept in step with the server. */
    UserBook getUserBook();

    /** The user's repertoire lines, kept in step with the server. */
    RepertoireBook getRepertoire();

    /** The spaced-repetition states of the repertoire, kept in step with the server. */
    SrsStateStore getSrsStates();

    /** Whether a game is open. */
    boolean isGameOpen();

    /** The line shown: "main" or a variation's name. */
    String getCategoryName();

    /** The move reached along the line shown. */
    int getBranchNumber();

    /** Shows the game along the line at the move. */
    void openRecord(RecordTypes.RecordSummary record, String line, int move);

    /**
     * Keeps the game at its place (from 1) in the program's autosave library: it replaces the game
     * there, or comes after the last one.
     */
    void putAutosave(int index, RecordTypes.RecordSummary record);

    /** The game shown and its line. */
    RecordView getRecordView();

    /** The game being played. */
    GameContext getGameContext();

    /** The online client, and who is signed in on it. */
    SessionClient getClient();

    /** The name of the user signed in to online play; null when nobody is. */
    String getUserName();
}
