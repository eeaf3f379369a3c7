// Stand-in for the toolkit's LayoutPass: one measure-and-layout pass over a control tree, as the hooks see it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

import java.awt.Graphics2D;

public class LayoutPass extends LayoutContext {
    public LayoutPass(Graphics2D graphics, ThemeSheet theme, int availableWidth, int availableHeight) {
        super(graphics, theme, availableWidth, availableHeight, false);
    }

    /** The width of a text (a String or a toolkit text value) in a font. */
    public int textWidth(Object text, Font font) {
        return graphics().getFontMetrics(font.toAwt()).stringWidth(Label.plain(text));
    }
}
