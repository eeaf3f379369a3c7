// Stand-in for the toolkit's TextSkin: the skin of a text control, which paints the text in the font it creates
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

public class TextSkin {
    /** The font the skin paints its text with: by default the theme's text font. */
    protected Font createFont(ThemeSheet sheet) {
        return sheet.get(StyleKeys.FONT);
    }
}
