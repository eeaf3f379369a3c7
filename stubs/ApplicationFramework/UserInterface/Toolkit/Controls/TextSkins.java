// Stand-in for the toolkit's TextSkins: the standard ways of drawing a control's text
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Fill;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.Text;

public enum TextSkins {
    /** The text on one line, with its baseline at y, cut off at {@code maxWidth}. */
    PLAIN;

    public void draw(Canvas canvas, Text text, int x, int y, Font font, Fill fill, int maxWidth) {
        canvas.drawText(text.plainText(), x, y, font, fill, maxWidth);
    }
}
