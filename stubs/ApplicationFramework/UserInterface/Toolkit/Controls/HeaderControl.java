// Stand-in for the toolkit's HeaderControl: the text of a table column header, laid out in rows for its renderer
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontWeight;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextMeasurer;

/**
 * A header's text, broken into runs (one a line) that its renderer lays out and draws one by one;
 * header text is bold.
 */
public class HeaderControl extends Widget {
    private final String text;
    private final Heading.Lines runs;

    public HeaderControl(Object key, String text) {
        super(key, text);
        this.text = text == null ? "" : text;
        this.runs = new Heading.Lines(() -> this.text, FontWeight.BOLD);
    }

    public String getText() {
        return text;
    }

    public int preferredWidth(TextMeasurer measurer, Font font) {
        return runs.preferredWidth(measurer, font);
    }

    public Size measureText(TextMeasurer measurer, Font font, int width, int maxLines) {
        return runs.measure(measurer, font, width, maxLines);
    }

    public void layoutText(TextMeasurer measurer, Font font, int x, int y, int width, int maxLines) {
        runs.layout(measurer, font, x, y, width, maxLines);
    }

    public int firstVisibleRow(Canvas canvas) {
        return runs.firstVisible(canvas);
    }

    public int lastVisibleRow(Canvas canvas) {
        return runs.visibleEnd(canvas);
    }

    public void prepareRows(Canvas canvas, int first, int last) {
        runs.prepare(first, last);
    }

    public int rowLength(int run) {
        return runs.length(run);
    }

    public Object rowStyle(int run) {
        return runs.weight(run);
    }

    /** The run's slant flags: 0, upright, as header text is. */
    public int rowFlags(int run) {
        runs.length(run);
        return 0;
    }

    public String rowText(int run) {
        return runs.text(run);
    }

    public int rowX(int run) {
        return runs.x(run);
    }

    public int rowY(int run) {
        return runs.y(run);
    }
}
