// Stand-in for the toolkit's HeaderLabel: the label of a group header, laid out in runs for its renderer
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextMeasurer;

/** A header text whose renderer asks for its runs under the names below. */
public class HeaderLabel extends HeaderText {
    public HeaderLabel(Object key, String text) {
        super(key, text);
    }

    public Size measureText(TextMeasurer measurer, Font font, int width, int maxLines) {
        return measure(measurer, font, width, maxLines);
    }

    public void layoutText(TextMeasurer measurer, Font font, int x, int y, int width, int maxLines) {
        layout(measurer, font, x, y, width, maxLines);
    }

    public int visibleRunEnd(Canvas canvas) {
        return lastVisibleRun(canvas);
    }

    public int runSlant(int run) {
        return runStyle(run);
    }
}
