// Stand-in for the toolkit's render context: a paint context handed to control painters
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

import java.awt.Graphics2D;

/** The paint context handed to control painters. */
public class RenderContext extends PaintContext {

    public RenderContext(Graphics2D graphics) {
        super(graphics);
    }

    /** A context that paints in the colours, fonts and sizes of {@code theme}. */
    public RenderContext(Graphics2D graphics, ThemeSheet theme) {
        super(graphics, theme);
    }
}
