/*
 * Text skin whose font is the theme's label font, read from the given sheet on each createFont
 * call.
 */
package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.TextSkin;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

final class RepertoireSkin extends TextSkin {

    @Override
    protected Font createFont(final ThemeSheet sheet) {
        return sheet.get(StyleKeys.LABEL_FONT);
    }

}
