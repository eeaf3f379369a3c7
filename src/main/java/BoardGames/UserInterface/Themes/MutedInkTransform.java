/*
 * A colour transform: apply hands the incoming colour, the context's background and MIX_FACTOR to
 * ColourMixer.mix, so its result depends on the background of the context it runs in.
 */
package BoardGames.UserInterface.Themes;

import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.ConfigContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.ConfigTransform;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Colour;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ColourMixer;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;

//
// Mixes the configured colour toward the theme background.
//
final class MutedInkTransform extends ConfigTransform<Colour>
{
    //
    // The mix factor handed to ColourMixer.
    //
    static final float MIX_FACTOR = 0.65f;

    @Override
    public Colour apply(final Colour Base, final ConfigContext Context)
    {
        // SeatInk.resolveSeatInk uses the same 0.65 factor as a literal when it checks muted text
        // against this kind of mix.
        return ColourMixer.mix(
                Base,
                Context.get(StyleKeys.background),
                MIX_FACTOR);
    }
}
