// Stand-in for the game core's GameSession as the window frame sees it: its library, saved state and listeners
package BoardGamesCore.Session.Model;

/** BoardGamesCore.session.control.GameSession is one. */
public interface GameSession {
    SessionListeners listeners();

    boolean isModified();

    boolean isAutosaveLibrary();

    boolean isPuzzleLibrary();

    /** The library (the games of one file) that the window shows. */
    BoardGamesCore.GameRecord.GameRecord currentRecord();
}
