// Stand-in for the toolkit's IndicatorSkin: the skin a tab indicator calls to paint itself
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabIndicator;

public class IndicatorSkin {
    /** Paints the indicator within its bounds: a plain skin underlines a selected tab. */
    public void paint(TabIndicator indicator, PaintContext context) {
        if (indicator.isSelected()) {
            var b = indicator.getBounds();
            context.graphics().fillRect(b.x(), b.y() + b.height() - 2, b.width(), 2);
        }
    }
}
