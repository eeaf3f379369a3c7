/*
 * Writes low, middle and high colour keys into a theme spec and later picks one of them for a
 * count. The apply methods fill the three keys from fixed colours, from the theme's accent keys or
 * from its palette. colourFor compares the count with the two thresholds and reads the chosen
 * level key, falling back to the matching accent key when the theme does not set it.
 */
package BoardGames.UserInterface.Themes;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Colour;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemePalette;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSpecData;

//
// Low, middle and high colours for a value compared against two thresholds.
//
public final class HeapTrafficLights
{
    public static final ThemeKey<Colour> LOW_LIGHT =
            new ThemeKey<>("heapTrafficLights.low", Colour.class);
    public static final ThemeKey<Colour> MIDDLE_LIGHT =
            new ThemeKey<>("heapTrafficLights.middle", Colour.class);
    public static final ThemeKey<Colour> HIGH_LIGHT =
            new ThemeKey<>("heapTrafficLights.high", Colour.class);

    public static final int MIDDLE_THRESHOLD = 7000;
    public static final int HIGH_THRESHOLD = 9000;

    //
    // Fixed colours used when the theme's accents are not taken.
    //
    private static final Colour lowColour = new Colour(0xff4caf50);
    private static final Colour middleColour = new Colour(0xffff9800);
    private static final Colour highColour = new Colour(0xfff44336);

    private HeapTrafficLights()
    {
    }

    /**
     * With UseAccents false the three fixed colours are written; with true all three come from the
     * theme's low, middle and high accent keys.
     */
    static void applyColoursFrom(final ThemeSpecData Default, final ThemeSheet Theme,
                                 boolean UseAccents)
    {
        Colour low = lowColour;
        Colour middle = middleColour;
        Colour high = highColour;
        if (UseAccents)
        {
            low = Theme.get(StyleKeys.lowAccent);
            middle = Theme.get(StyleKeys.middleAccent);
            high = Theme.get(StyleKeys.highAccent);
        }
        Default.put(LOW_LIGHT, low);
        Default.put(MIDDLE_LIGHT, middle);
        Default.put(HIGH_LIGHT, high);
    }

    static void applyColours(final ThemeSpecData Default, final ThemeSheet Theme)
    {
        applyColoursFrom(Default, Theme, true);
    }

    /**
     * Makes the same call as applyColours, so the spec passed in always receives the accent
     * colours.
     */
    static void applyColoursAlways(final ThemeSpecData Derive, final ThemeSheet Theme)
    {
        applyColoursFrom(Derive, Theme, true);
    }

    ///
    /// Takes the theme's accents when asked to, otherwise the low, middle and high colours of the
    /// theme's palette.
    ///
    static void applyColoursOrBase(final ThemeSpecData Default, final ThemeSheet Theme,
                                   boolean UseAccents)
    {
        if (UseAccents)
        {
            applyColoursFrom(Default, Theme, true);
            return;
        }
        // In the palette branch the three levels come from the palette stored under
        // StyleKeys.palette instead of the accent keys.
        final ThemePalette palette = Theme.get(StyleKeys.palette);
        Colour low = palette.low();
        Colour middle = palette.middle();
        Colour high = palette.high();
        Default.put(LOW_LIGHT, low);
        Default.put(MIDDLE_LIGHT, middle);
        Default.put(HIGH_LIGHT, high);
    }

    public static Colour colourFor(final int CommittedPieces, final ThemeSheet Theme)
    {
        // Both thresholds are exclusive: 7000 is low, 7001 is middle, 9000 is still middle and
        // 9001 is high.
        if (CommittedPieces > HIGH_THRESHOLD)
        {
            return selectColour(Theme, HIGH_LIGHT, StyleKeys.highAccent);
        }
        if (CommittedPieces > MIDDLE_THRESHOLD)
        {
            return selectColour(Theme, MIDDLE_LIGHT, StyleKeys.middleAccent);
        }
        return selectColour(Theme, LOW_LIGHT, StyleKeys.lowAccent);
    }

    /**
     * A level key set on the theme wins; otherwise the accent key for the same level is read.
     */
    private static Colour selectColour(final ThemeSheet Theme, final ThemeKey<Colour> Level, final ThemeKey<Colour> Accent)
    {
        if (Theme.has(Level))
        {
            return Theme.get(Level);
        }
        return Theme.get(Accent);
    }
}
