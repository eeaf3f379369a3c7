package BoardGames.UserInterface.Themes;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Colour;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ColourMixer;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSpecData;

//
// The ink the seat labels paint, resolved from the theme's muted text colour.
//
public final class SeatInk
{
    //
    // The muted text colour recorded when the spec was built.
    //
    public static final ThemeKey<Colour> derivedInk =
            new ThemeKey<>("seatInk.derivedMuted", Colour.class);

    //
    // The mix factor used for the seat ink.
    //
    static final float MUTED_FACTOR = 0.45f;

    private SeatInk()
    {
    }

    //
    // Records the theme's muted text colour.
    //
    static void applyDerivedInk(final ThemeSpecData Derive, final ThemeSheet Theme)
    {
        // Stores the muted text as it stands in Theme at this point; resolveSeatInk later compares
        // the muted text against this recorded value.
        final Colour ink = Theme.get(StyleKeys.mutedText);
        Derive.put(derivedInk, ink);
    }

    //
    // The theme's muted text colour, unless it still equals the standard mix of the recorded colour,
    // in which case the seat mix of the recorded colour is used.
    //
    public static Colour resolveSeatInk(final ThemeSheet Theme)
    {
        final Colour inferred = Theme.get(StyleKeys.mutedText);
        // A sheet without the recorded colour uses its muted text unchanged.
        if (!Theme.has(derivedInk))
        {
            return inferred;
        }
        final Colour derived = Theme.get(derivedInk);
        final Colour background = Theme.get(StyleKeys.background);
        // The 0.65f mirrors MutedInkTransform.MIX_FACTOR. Only an exact match with that mix of the
        // recorded colour gets the 0.45 seat mix; any other muted text is kept as set.
        if (ColourMixer.mix(derived, background, 0.65f).equals(inferred))
        {
            return ColourMixer.mix(derived, background, MUTED_FACTOR);
        }
        return inferred;
    }
}
