// Stand-in for the toolkit's measure context: what a measure pass hands a control
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

import java.awt.Graphics2D;

/** What the measure pass hands each control: the layout context's theme and text measuring. */
public class MeasureContext extends LayoutContext {

    public MeasureContext(Graphics2D graphics, ThemeSheet theme, int availableWidth, int availableHeight, boolean widthOnly) {
        super(graphics, theme, availableWidth, availableHeight, widthOnly);
    }

    public MeasureContext(Graphics2D graphics, int availableWidth, int availableHeight) {
        super(graphics, availableWidth, availableHeight);
    }

    /** This pass seen as a layout context. */
    public LayoutContext layoutContext() {
        return this;
    }
}
