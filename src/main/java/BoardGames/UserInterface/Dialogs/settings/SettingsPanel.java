package BoardGames.UserInterface.Dialogs.settings;

/**
 * What the application asks of the settings dialog that is open while the program exits.
 */
public interface SettingsPanel {
    /** Puts back the settings the dialog previews, before the exit saves the settings. */
    void restorePreviews();

    /**
     * Tries again to write the files the dialog could not write.
     *
     * @return a warning naming what is still unwritten, or {@code null} when nothing is left
     */
    String retryFiles();
}
