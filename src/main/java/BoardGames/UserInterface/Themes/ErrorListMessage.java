/*
 * Builds one text from a theme file's problems: describe fetches the problem words for the given
 * localization, writes the name and a colon when one is given, then one line per error with an
 * optional line prefix, the problem word and any detail, and ends with a note for problems that
 * were only counted.
 */
package BoardGames.UserInterface.Themes;

import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.ProblemMessages;
import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.ThemeConfigurationError;
import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.ThemeProblem;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * The problems found in a theme file, one line each in the reader's language, followed by a
 * note when further problems were only counted.
 */
final class ErrorListMessage implements ErrorMessage
{
    private final List<ThemeConfigurationError> errors;
    private final int more;
    private final String name;

    ErrorListMessage(final List<ThemeConfigurationError> errors, final int more, final String name)
    {
        // List.copyOf keeps a fixed copy, so later changes to the caller's list alter neither the
        // text nor equality.
        this.errors = List.copyOf(errors);
        this.more = more;
        this.name = name;
    }

    @Override
    public String describe(final BoardGameLocalization localization)
    {
        final ProblemMessages problems = ThemeProblemMessages.buildProblems(localization);
        final StringBuilder text = new StringBuilder();
        if (name != null && !name.isBlank())
        {
            text.append(name).append(':');
        }
        for (final ThemeConfigurationError error : errors)
        {
            if (!text.isEmpty())
            {
                text.append('\n');
            }
            if (error.line() > 0)
            {
                text.append(wordFor(problems, ThemeProblem.PROBLEM_LINE, "Line ")).append(error.line()).append(": ");
            }
            // Without a localized word, the problem's own name is shown in lower case with spaces
            // for underscores, for example PROBLEM_LINE becomes "problem line".
            text.append(wordFor(problems, error.problem(), error.problem().name().toLowerCase(Locale.ROOT).replace('_', ' ')));
            if (!error.detail().isEmpty())
            {
                text.append(" (").append(error.detail()).append(')');
            }
        }
        // One counted problem and several counted problems are worded differently.
        if (more == 1)
        {
            text.append('\n').append(localization.THEME_PROBLEM_ONE_MORE.text());
        }
        else if (more > 1)
        {
            text.append('\n').append(localization.THEME_PROBLEM_MANY_MORE.text());
        }
        return text.toString();
    }

    private static String wordFor(final ProblemMessages problems, final ThemeProblem problem, final String fallback)
    {
        final String word = problems.messageFor(problem);
        // A blank word counts as missing, so the line never shows an empty problem text.
        return word == null || word.isBlank() ? fallback : word;
    }

    @Override
    public boolean equals(final Object other)
    {
        return other instanceof ErrorListMessage that && more == that.more && errors.equals(that.errors)
                && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(errors, more, name);
    }
}
