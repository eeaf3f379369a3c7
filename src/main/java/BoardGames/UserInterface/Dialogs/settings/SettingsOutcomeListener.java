package BoardGames.UserInterface.Dialogs.settings;

/** Observes a Settings dialog's outcome. */
public interface SettingsOutcomeListener
{
    /**
     * Receives only outcomes. SettingsListener also reports changes.
     */
    void onOutcome(SettingsOutcome outcome);
}
