package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.TextSkin;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

/**
 * Skin of the trainer's status labels: their text is drawn in the theme's caption font, smaller
 * than the drill's own text.
 */
final class StatusLabelSkin extends TextSkin {

    @Override
    protected Font createFont(final ThemeSheet sheet) {
        return sheet.get(StyleKeys.CAPTION_FONT);
    }
}
