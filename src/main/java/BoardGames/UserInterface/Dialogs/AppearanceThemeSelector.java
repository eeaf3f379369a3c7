/*
 * Builds three linked choice rows for picking a theme from a list of theme choices: brightness,
 * style and colour. Each row offers theme positions narrowed around the selected theme: one light
 * and one dark candidate, one candidate per style at the current brightness, and every theme
 * sharing the current brightness and style. For each row the code derives value strings and
 * display labels from the candidates and finds the candidate that matches the selected theme on
 * that row's dimension. It then hands the candidate positions, the shared consumer and the message
 * clock to a task that serves as the group's handler. Only the resulting widgets are kept, and
 * each getter pair returns the same widget.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Widget;
import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * Builds the brightness, style and colour selectors of the appearance theme.
 */
final class AppearanceThemeSelector
{
    /**
     * These three instances are compared by identity in matchesDimension, so a new ThemeDimension
     * with the same name would match none of them.
     */
    private static final ThemeDimension BRIGHTNESS_DIMENSION = new ThemeDimension("brightness");
    private static final ThemeDimension STYLE_DIMENSION = new ThemeDimension("style");
    private static final ThemeDimension COLOUR_DIMENSION = new ThemeDimension("colour");

    private final Widget                       brightnessControl;
    private final Widget                       styleControl;
    private final Widget                       colourControl;

    AppearanceThemeSelector(
            final BoardGameLocalization            text,
            final List<ThemeChoice> themes,
            final int                              selectedIndex,
            final long                messageClock,
            final Consumer<ThemeSelection> callback)
    {
        Objects.requireNonNull(text, "localization");
        // The selected index must address an existing theme, so an empty theme list always fails
        // here.
        if(selectedIndex < 0 || selectedIndex >= themes.size())
        {
            throw new IllegalArgumentException(
                    "Appearance theme selection is invalid");
        }
        // A null callback fails here, before any group is built.
        final Consumer<ThemeSelection> events
            = Objects.requireNonNull(callback, "intentHandler");
        final ThemeChoice  currentTheme = themes.get(selectedIndex);

        // Construct brightness choices
        final List<Integer>  brightnessOptions = brightnessOptions(themes, currentTheme);
        // Values and labels run parallel to brightnessOptions: entry i describes the theme at
        // brightnessOptions.get(i).
        final List<String>       brightnessValues = brightnessValues(brightnessOptions, themes);
        final List<String>       brightnessLabels = brightnessLabels(brightnessOptions, themes, text);
        // The result is an index into brightnessOptions, not into themes; the same holds for the
        // style and colour positions below.
        final int              brightnessPosition = findSelectedIndex(
            brightnessOptions, selectedIndex, themes, BRIGHTNESS_DIMENSION);
        final StartupMessageTask brightnessHandler = new StartupMessageTask(
            messageClock, brightnessOptions, events);
        final FixedChoiceGroup   brightnessGroup = new FixedChoiceGroup(
            "appearance.theme.brightness", text.THEME.getText(), brightnessValues,
            brightnessLabels, brightnessPosition, brightnessHandler);

        // Construct style choices
        final List<Integer>  styleOptions = styleOptions(themes, currentTheme);
        final List<String>       styleValues = styleValues(styleOptions, themes);
        final List<String>       styleSwatches = secondaryValues(styleOptions, themes);
        final int              stylePosition = findSelectedIndex(
            styleOptions, selectedIndex, themes, STYLE_DIMENSION);
        final StartupMessageTask styleHandler = new StartupMessageTask(
            messageClock, styleOptions, events);
        final FixedChoiceGroup   styleGroup = new FixedChoiceGroup(
            "appearance.theme.style", text.THEME_STYLE.getText(), styleValues,
            styleSwatches, stylePosition, styleHandler);

        // Construct colour choices
        final List<Integer>  colourOptions = colourOptions(themes, currentTheme);
        final List<String>       colourValues = colourValues(colourOptions, themes);
        final List<String>       colourSwatches = tertiaryValues(colourOptions, themes);
        final int              colourPosition = findSelectedIndex(
            colourOptions, selectedIndex, themes, COLOUR_DIMENSION);
        final StartupMessageTask colourHandler = new StartupMessageTask(
            messageClock, colourOptions, events);
        final FixedChoiceGroup   colourGroup = new FixedChoiceGroup(
            "appearance.theme.colour", text.THEME_COLOURS.getText(), colourValues,
            colourSwatches, colourPosition, colourHandler);

        brightnessControl = brightnessGroup.getControl();
        styleControl = styleGroup.getControl();
        colourControl = colourGroup.getControl();
    }

    Widget getBrightnessControl()
    {
        return brightnessControl;
    }

    /** The same as {@link #getBrightnessControl()}: the row labelled "Theme". */
    Widget themeControl()
    {
        return brightnessControl;
    }

    /** The same as {@link #getStyleControl()}. */
    Widget styleControl()
    {
        return styleControl;
    }

    /** The same as {@link #getColourControl()}. */
    Widget coloursControl()
    {
        return colourControl;
    }

    Widget getStyleControl()
    {
        return styleControl;
    }

    Widget getColourControl()
    {
        return colourControl;
    }

    /**
     * Returns at most two theme positions, light first and dark second. The current theme always
     * yields an entry for its own brightness, so the list holds one or two elements.
     */
    private static List<Integer> brightnessOptions(
            final List<ThemeChoice> themes,
            final ThemeChoice       current)
    {
        final ArrayList<Integer> options
                = new ArrayList<>(2);
        addBrightnessOption(themes, current, false, options);
        addBrightnessOption(themes, current, true, options);
        return List.copyOf(options);
    }

    private static void addBrightnessOption(
            final List<ThemeChoice> themes,
            final ThemeChoice       current,
            final boolean                 darkQuality,
            final List<Integer> options)
    {
        // Prefers a theme with the current style and colour, then the current style, then any
        int chosen = -1;
        final String        curStyle = current.getStyle();
        final String        curColour = current.getColour();
        // Without an exact colour match, the last theme with the current style wins, because each
        // style match overwrites chosen; with no style match, chosen stays the first theme of that
        // brightness. Example: themes light A red, light B blue, light B red and dark A red, with
        // current light B red. The light pass picks 0, then 1, then 2 and breaks; the dark pass
        // keeps 3, giving [2, 3].
        for(int i = 0; i < themes.size(); ++i)
        {
            final ThemeChoice c = themes.get(i);
            if(c.isDark() == darkQuality)
            {
                if(chosen < 0)
                {
                    chosen = i;
                }
                if(c.getStyle().equals(curStyle))
                {
                    chosen = i;
                    if(c.getColour().equals(curColour))
                    {
                        break;
                    }
                }
            }
        }
        // Nothing is added when no theme has this brightness, so a catalogue with only light
        // themes yields a single option.
        if(chosen >= 0)
        {
            options.add(chosen);
        }
    }

    /**
     * Walks the themes in order and keeps the first appearance of each style among themes of the
     * current brightness, so the row follows catalogue order; indexOfStyle chooses the theme
     * position that represents each style.
     */
    private static List<Integer> styleOptions(
            final List<ThemeChoice> themes,
            final ThemeChoice       current)
    {
        final ArrayList<Integer> options
                = new ArrayList<>();
        final ArrayList<String>             styles
                = new ArrayList<>();
        final boolean curDark = current.isDark();
        for(int i = 0; i < themes.size(); ++i)
        {
            final ThemeChoice choice = themes.get(i);
            final String            style = choice.getStyle();
            if(choice.isDark() == curDark && !styles.contains(style))
            {
                options.add(indexOfStyle(themes, current, style));
                styles.add(style);
            }
        }
        return List.copyOf(options);
    }

    private static int indexOfStyle(
            final List<ThemeChoice> themes,
            final ThemeChoice       current,
            final String            style)
    {
        int chosen = -1;
        final boolean curDark = current.isDark();
        final String        curColour = current.getColour();
        // Unlike addBrightnessOption, this returns at once on an exact colour match and otherwise
        // keeps the first theme of the style. Example: style B has blue at position 1 and red at
        // position 2. With current colour red it returns 2; with current colour green it returns
        // 1.
        for(int i = 0; i < themes.size(); ++i)
        {
            final ThemeChoice choice = themes.get(i);
            if(choice.isDark() == curDark && choice.getStyle().equals(style))
            {
                if(chosen < 0)
                {
                    chosen = i;
                }
                if(choice.getColour().equals(curColour))
                {
                    return i;
                }
            }
        }
        return chosen;
    }

    /**
     * Lists every theme with the current brightness and style, including the current theme itself,
     * so a colour shared by two such themes appears twice.
     */
    private static List<Integer> colourOptions(
            final List<ThemeChoice> themes,
            final ThemeChoice       current)
    {
        final ArrayList<Integer> options
                = new ArrayList<>();
        final boolean curDark = current.isDark();
        final String        curStyle = current.getStyle();
        for(int i = 0; i < themes.size(); ++i)
        {
            final ThemeChoice choice = themes.get(i);
            if(choice.isDark() == curDark && choice.getStyle().equals(curStyle))
            {
                options.add(i);
            }
        }
        return List.copyOf(options);
    }

    /**
     * Returns a position in options: the first candidate whose theme agrees with the selected
     * theme on the given dimension. With options [2, 3] from the brightness example and a light
     * selected theme, it returns 0; it throws when no candidate agrees.
     */
    private static int findSelectedIndex(
            final List<Integer> options,
            final int                 selectedIndex,
            final List<ThemeChoice>   themes,
            final ThemeDimension      dimension)
    {
        final ThemeChoice target = themes.get(selectedIndex);
        final boolean     targetDark = target.isDark();
        final String      targetStyle = target.getStyle();
        final String      targetColour = target.getColour();
        for(int i = 0; i < options.size(); ++i)
        {
            final ThemeChoice c = themes.get(options.get(i));
            if(matchesDimension(dimension, c, 
                    targetDark, targetStyle, targetColour))
            {
                return i;
            }
        }
        throw new IllegalArgumentException(
                "selected Appearance theme is absent from its narrowed catalogue");
    }

    /**
     * Compares only the field that belongs to the dimension: booleans for brightness, string
     * equals for style and colour.
     */
    private static boolean matchesDimension(
            final ThemeDimension dimension,
            final ThemeChoice    c,
            final boolean        dark,
            final String         style,
            final String         colour)
    {
        if(dimension == BRIGHTNESS_DIMENSION)
        {
            return c.isDark() == dark;
        }
        if(dimension == STYLE_DIMENSION)
        {
            return c.getStyle().equals(style);
        }
        if(dimension == COLOUR_DIMENSION)
        {
            return c.getColour().equals(colour);
        }
        throw new IllegalArgumentException(
                "unknown Appearance theme dimension");
    }

    /**
     * Uses the fixed strings "dark" and "light" as values, while brightnessLabels supplies
     * localized text for the same positions.
     */
    private static List<String> brightnessValues(
            final List<Integer> positions,
            final List<ThemeChoice>   themes)
    {
        final ArrayList<String> result
                = new ArrayList<>(positions.size());
        for(final Integer position : positions)
        {
            final boolean dark = themes.get(position).isDark();
            result.add(dark ? "dark" : "light");
        }
        return List.copyOf(result);
    }

    private static List<String> brightnessLabels(
            final List<Integer> positions,
            final List<ThemeChoice>   themes,
            final BoardGameLocalization          text)
    {
        final ArrayList<String> result
                = new ArrayList<>(positions.size());
        for(final Integer position : positions)
        {
            final boolean   dark = themes.get(position).isDark();
            result.add((dark ? text.THEME_DARK : text.THEME_LIGHT).getText());
        }
        return List.copyOf(result);
    }

    private static List<String> styleValues(
            final List<Integer> positions,
            final List<ThemeChoice>   themes)
    {
        final ArrayList<String> result
                = new ArrayList<>(positions.size());
        for(final Integer position : positions)
        {
            result.add(themes.get(position).getStyle());
        }
        return List.copyOf(result);
    }

    /**
     * Gives each candidate's style display label, paired entry by entry with the raw style names
     * from styleValues.
     */
    private static List<String> secondaryValues(
            final List<Integer> positions,
            final List<ThemeChoice>   themes)
    {
        final ArrayList<String> result
                = new ArrayList<>(positions.size());
        for(final Integer position : positions)
        {
            result.add(themes.get(position).getStyleLabel());
        }
        return List.copyOf(result);
    }

    private static List<String> colourValues(
            final List<Integer> positions,
            final List<ThemeChoice>   themes)
    {
        final ArrayList<String> result
                = new ArrayList<>(positions.size());
        for(final Integer position : positions)
        {
            result.add(themes.get(position).getColour());
        }
        return List.copyOf(result);
    }

    /**
     * Gives each candidate's colour display label, paired entry by entry with the raw colour names
     * from colourValues.
     */
    private static List<String> tertiaryValues(
            final List<Integer> positions,
            final List<ThemeChoice>   themes)
    {
        final ArrayList<String> result
                = new ArrayList<>(positions.size());
        for(final Integer position : positions)
        {
            result.add(themes.get(position).getColourLabel());
        }
        return List.copyOf(result);
    }
}
