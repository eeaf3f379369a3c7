package BoardGames.UserInterface.Themes;

import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.ThemeConfigurationException;
import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.ThemeCatalogue;
import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.ThemeConfigurationError;
import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.ThemeVariant;
import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.ThemeFileContents;
import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.LoaderMessages;
import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.LoaderMessagesBuilder;

import BoardGames.UserInterface.Components.MovesTheme;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.nio.file.Path;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * The outcome of resolving one stored theme string. An empty result means there was no custom
 * theme; anything else holds either a parsed {@link ThemeCatalogue} or an error. A failure is held
 * as a {@link ThemeKey} rather than prose and is described only when displayed.
 */
public final class ThemeResult
{
    /** The most parser errors listed; the rest are only counted. */
    static final int MAX_LISTED_ERRORS = 8;

    /** The result with no theme and no error. */
    public static final ThemeResult EMPTY = new ThemeResult( "", null, null, null, null );

    /**
     * The source is stored trimmed; a null source is stored as the empty string.
     */
    private final String source;
    private final String name;
    private final String text;
    /**
     * The text and parsedTheme fields are set together; a held error never comes with a parsed
     * theme.
     */
    private final ThemeCatalogue parsedTheme;
    private final ThemeKey error;


    /**
     * Instances are made only through EMPTY, load, failedResult and applyOverrides.
     */
    private ThemeResult( final String source,
    final String name, final String text, final ThemeCatalogue parsedTheme, final ThemeKey error )
    {
        this.source = source;
        this.name = name;
        this.text = text;
        this.parsedTheme = parsedTheme;
        this.error = error;
    }


    /**
     * Reads and parses the theme for {@code source}. With no text and no read failure the result is
     * {@link #EMPTY}; a read or parse failure gives a result holding the error.
     */
    public static ThemeResult load( final Path path, final String source )
    {
        // A null source is treated the same as an empty one.
        final String trimmed = source == null ? "" : source.trim();
        final ThemeFileContents loaded = ThemeFileContents.read( path, trimmed );
        final String name = loaded.getName();
        final Optional< String > text = loaded.getText();
        if( text.isEmpty() )
        {
            // The default loader messages are used only to tell whether the read failed. The
            // failure is described later, through UnreadableFileMessage.
            return loaded.failureMessage( LoaderMessages.defaults() ).isEmpty()
                ? EMPTY
                : failedResult( trimmed, name, new UnreadableFileMessage( loaded ) );
        }
        final String utf8 = text.get();
        try
        {
            // A parse failure arrives as ThemeConfigurationException and becomes a held error
            // rather than propagating.
            final ThemeCatalogue parsed = ThemeVariant.of( name, utf8 ).toCatalogue();
            return new ThemeResult( trimmed, name, utf8, parsed, null );
        }
        catch( final ThemeConfigurationException e )
        {
            return failedResult( trimmed, name, messagesFor( e, name ) );
        }
    }


    /**
     * Checks that the parsed theme resolves under the given choices. Returns this result when it
     * does or when there is no parsed theme, otherwise a result holding the resolution errors.
     */
    public ThemeResult applyOverrides( final boolean dark, final String style,
    final String colour, final boolean colourVisionSafe, final int userInterfaceScale )
    {
        // EMPTY and failed results have nothing to check, so they pass through unchanged.
        if( parsedTheme == null )
        {
            return this;
        }
        final List< ThemeCatalogue > catalogues = List.of( parsedTheme );
        try
        {
            // The resolved theme is discarded; this call only checks that resolution does not
            // throw.
            OpenCreateTournamentTask.resolveTheme( dark, style, colour, colourVisionSafe, catalogues, userInterfaceScale );
            return this;
        }
        catch( final ThemeConfigurationException e )
        {
            // On failure the text and parsed theme are dropped, while the source, name and the
            // choices that failed are kept in the key.
            return new ThemeResult(
            source,
            name,
            null,
            null,
            new ThemeKey( source,
            name,
            messagesFor( e, name ),
            new ThemeOverrides( dark, style, colour, userInterfaceScale ) ) );
        }
    }


    /** The parsed theme as a list, empty when there is none. */
    public List< ThemeCatalogue > parsedThemes()
    {
        if( parsedTheme == null )
        {
            return List.of();
        }
        // A new list is built on each call.
        return List.of( parsedTheme );
    }


    /** The held failure, or {@code null} when none is held. */
    public ThemeKey getError()
    {
        return error;
    }


    /**
     * The failure described with {@code localization}, or {@code null} when none is held.
     */
    public String describeError( final BoardGameLocalization localization )
    {
        if( error == null )
        {
            return null;
        }
        return error.describe( localization );
    }


    /**
     * The failure described with a default localization, or {@code null} when none is held.
     */
    public String describeErrorDefault()
    {
        // A new localization is built on each call.
        return describeError( new BoardGameLocalization() );
    }


    /** The theme's name. */
    String getName()
    {
        return name;
    }


    /**
     * Whether both results hold parsed themes with the same name and text, or neither holds a
     * parsed theme.
     */
    boolean sameNameAndText( final ThemeResult other )
    {
        final ThemeResult that = Objects.requireNonNull( other, "other" );
        // If either result lacks a parsed theme, they match only when both lack one, whatever
        // their names are.
        if( parsedTheme == null || that.parsedTheme == null )
        {
            return parsedTheme == null && that.parsedTheme == null;
        }
        // When a parsed theme is held, its text is also set, so the text comparison has a value on
        // both sides.
        return name.equals( that.name ) && text.equals( that.text );
    }


    /** Whether two results have the same name, text and error. */
    public boolean isSameState( final ThemeResult other )
    {
        final ThemeResult that = Objects.requireNonNull( other, "other" );
        // Objects.equals is used because failed results hold a null text, and EMPTY holds a null
        // name, text and error.
        return Objects.equals( name, that.name )
            && Objects.equals( text, that.text )
            && Objects.equals( error, that.error );
    }


    private static ThemeResult failedResult( final String source, final String name, final ErrorMessage errors )
    {
        // Load failures carry no overrides, unlike failures from applyOverrides.
        return new ThemeResult( source, name, null, null, new ThemeKey( source, name, errors, null ) );
    }


    /**
     * Turns a configuration failure into a message: an unreadable-chips cause gives the first
     * error's message; otherwise up to {@link #MAX_LISTED_ERRORS} errors are listed and the rest
     * counted.
     */
    private static ErrorMessage messagesFor( final ThemeConfigurationException exception, final String name )
    {
        final List< ThemeConfigurationError > all = exception.getErrors();
        if( exception.getCause() instanceof MovesTheme.UnreadableChips )
        {
            final String message = all.getFirst().getMessage();
            return new UnreadableThemeMessage( message );
        }
        final int total = all.size();
        // Example: 11 errors list 8 and count 3 as further errors.
        final int shown = Math.min( total, MAX_LISTED_ERRORS );
        return new ErrorListMessage( all.subList( 0, shown ), total - shown, name );
    }


    /**
     * Builds the toolkit's loader messages from the localization, skipping blank or overlong
     * translations.
     */
    static LoaderMessages buildLocalizedErrors( final BoardGameLocalization localization )
    {
        final LoaderMessagesBuilder builder = LoaderMessages.builder();
        final String tooLarge = localization.THEME_FILE_TOO_LARGE.getText();
        if( isDisplayable( tooLarge ) )
        {
            builder.tooLarge( tooLarge );
        }
        final String notText = localization.THEME_FILE_NOT_TEXT.getText();
        if( isDisplayable( notText ) )
        {
            builder.notText( notText );
        }
        final String unreadable = localization.THEME_FILE_UNREADABLE.getText();
        if( isDisplayable( unreadable ) )
        {
            builder.unreadable( unreadable );
        }
        return builder.build();
    }

    private static boolean isDisplayable( final String cue )
    {
        return cue != null && !cue.isBlank() && cue.length() <= 512;
    }
}
