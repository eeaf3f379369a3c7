package BoardGames.UserInterface.analysis;

/**
 * Implemented by callers of GameSaver to learn whether a save succeeded.
 */
public interface SaveCallback {
    /**
     * Receives the boolean result of a save.
     */
    void onSaveFinished(boolean success);
}
