/*
 * Shared, stateless transform that always yields the font the configuration context resolves for
 * StyleKeys.referenceFont; the incoming base font plays no part.
 */
package BoardGames.UserInterface.Themes;

import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.ConfigContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.ConfigTransform;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontStyle;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;

final class FontStyleSource extends ConfigTransform<FontStyle>
{
    static final FontStyleSource instance = new FontStyleSource();

    private FontStyleSource()
    {
    }

    @Override
    public FontStyle apply(final FontStyle IgnoredBase, final ConfigContext Context)
    {
        // The ignored base means this source replaces any earlier font.
        return Context.resolve(StyleKeys.referenceFont);
    }
}
