/*
 * Two shared transforms build a font from the context's base font. Each keeps that font's family
 * and size and sets only the width, regular or condensed. The base font handed to apply is
 * ignored.
 */
package BoardGames.UserInterface.Themes;

import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.ConfigContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.ConfigTransform;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontStyle;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontWidth;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;

final class FontStyleTransform extends ConfigTransform<FontStyle>
{
    static final FontStyleTransform regularFontStyle = new FontStyleTransform(FontWidth.REGULAR);
    static final FontStyleTransform condensedFontStyle = new FontStyleTransform(FontWidth.CONDENSED);

    private final FontWidth source;

    private FontStyleTransform(final FontWidth Source)
    {
        source = Source;
    }

    @Override
    public FontStyle apply(final FontStyle IgnoredBase, final ConfigContext Context)
    {
        final FontStyle base = Context.get(StyleKeys.baseFont);
        // The width is the instance's own, so regularFontStyle and condensedFontStyle differ only
        // in this value.
        return new FontStyle(base.family(), base.size(), source);
    }
}
