// Stand-in for the toolkit's HeaderControl: the text of a table column header, laid out in rows for its renderer
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextMeasurer;

/** A header text whose renderer asks for its runs as rows, under the names below. */
public class HeaderControl extends HeaderText {
    public HeaderControl(Object key, String text) {
        super(key, text);
    }

    public Size measureText(TextMeasurer measurer, Font font, int width, int maxLines) {
        return measure(measurer, font, width, maxLines);
    }

    public void layoutText(TextMeasurer measurer, Font font, int x, int y, int width, int maxLines) {
        layout(measurer, font, x, y, width, maxLines);
    }

    public int firstVisibleRow(Canvas canvas) {
        return firstVisibleRun(canvas);
    }

    public int lastVisibleRow(Canvas canvas) {
        return lastVisibleRun(canvas);
    }

    public void prepareRows(Canvas canvas, int first, int last) {
        prepareRuns(canvas, first, last);
    }

    public int rowLength(int row) {
        return runLength(row);
    }

    public Object rowStyle(int row) {
        return runWeight(row);
    }

    public int rowFlags(int row) {
        return runStyle(row);
    }

    public String rowText(int row) {
        return runText(row);
    }

    public int rowX(int row) {
        return runX(row);
    }

    public int rowY(int row) {
        return runY(row);
    }
}
