package BoardGames.UserInterface.Dialogs.settings;

/**
 * One option's key with its current value, as the Settings form reports them.
 */
public record SettingSummary(String key, String value)
{
}
