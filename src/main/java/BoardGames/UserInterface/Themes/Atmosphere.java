package BoardGames.UserInterface.Themes;

import ApplicationFramework.ToolkitSettings;

//
// Switch for decorative depth effects, published through a system property.
//
public final class Atmosphere
{
    public static final String ATMOSPHERE_PROPERTY = "boardgames.atmosphere";

    private static final String FALSE_VALUE = "false";

    private Atmosphere()
    {
    }

    /**
     * Writes "true" or "false", which isEnabled reads back as the same switch.
     */
    public static void applyTo(final ToolkitSettings Settings)
    {
        final String value = Boolean.toString(isEnabledIn(Settings));
        try
        {
            System.setProperty(ATMOSPHERE_PROPERTY, value);
        }
        //
        // The property stays unchanged when writing it is not permitted.
        //
        catch (final SecurityException ignored)
        {
        }
    }

    public static boolean isEnabled()
    {
        return parseEnabled(readProperty());
    }

    /**
     * No settings counts as enabled, matching the missing-property case in parseEnabled.
     */
    static boolean isEnabledIn(final ToolkitSettings Settings)
    {
        if (Settings == null)
        {
            return true;
        }
        return Settings.ATMOSPHERE.get();
    }

    private static String readProperty()
    {
        try
        {
            return System.getProperty(ATMOSPHERE_PROPERTY);
        }
        //
        // A property that may not be read counts as unset.
        //
        catch (final SecurityException ignored)
        {
            return null;
        }
    }

    /**
     * Enabled unless the trimmed text equals "false" in any letter case: " FALSE " disables, while
     * "no" or "0" enables. A missing property also enables.
     */
    private static boolean parseEnabled(final String Text)
    {
        if (Text == null)
        {
            return true;
        }

        return !Text.trim().equalsIgnoreCase(FALSE_VALUE);
    }
}
