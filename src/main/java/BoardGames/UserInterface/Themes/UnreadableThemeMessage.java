package BoardGames.UserInterface.Themes;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.Objects;

/**
 * A theme whose chips could not be read: the message of the first error, which the theme
 * configuration already worded.
 */
final class UnreadableThemeMessage implements ErrorMessage
{
    private final String message;

    UnreadableThemeMessage(final String message)
    {
        this.message = Objects.requireNonNull(message, "message");
    }

    @Override
    public String describe(final BoardGameLocalization localization)
    {
        return message;
    }

    @Override
    public boolean equals(final Object other)
    {
        return other instanceof UnreadableThemeMessage that && message.equals(that.message);
    }

    @Override
    public int hashCode()
    {
        return message.hashCode();
    }
}
