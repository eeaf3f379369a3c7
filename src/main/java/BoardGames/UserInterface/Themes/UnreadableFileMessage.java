package BoardGames.UserInterface.Themes;

import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.LoaderMessages;
import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.ThemeFileContents;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.Objects;

/**
 * A theme file that could not be read (too large, not text, or unreadable), described when it
 * is shown.
 */
final class UnreadableFileMessage implements ErrorMessage
{
    private final ThemeFileContents loaded;

    UnreadableFileMessage(final ThemeFileContents loaded)
    {
        this.loaded = Objects.requireNonNull(loaded, "loaded");
    }

    @Override
    public String describe(final BoardGameLocalization localization)
    {
        return loaded.failureMessage(ThemeResult.buildLocalizedErrors(localization)).orElse("");
    }

    /** The failure in the default wording, which identifies it whatever the language. */
    private String defaultText()
    {
        return loaded.failureMessage(LoaderMessages.defaults()).orElse("");
    }

    @Override
    public boolean equals(final Object other)
    {
        return other instanceof UnreadableFileMessage that
                && Objects.equals(loaded.getName(), that.loaded.getName())
                && defaultText().equals(that.defaultText());
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(loaded.getName(), defaultText());
    }
}
