package BoardGames.UserInterface.Dialogs.settings;

/**
 * Observes a Settings dialog. {@link #onChange(SettingsChange)} reports a settings change and
 * {@link #onOutcome(SettingsOutcome)} reports an outcome of the dialog.
 */
public interface SettingsListener
{
	/** Reports a settings change. */
	public void onChange(SettingsChange change);

	/** Reports an outcome of the dialog. */
	public void onOutcome(SettingsOutcome outcome);
}
