// Stand-in for the virtual controls' TableStyleSource: a model the virtual list and table read their rows and cells from
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextEmphasis;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextTone;

/**
 * Models name the same query in several ways; each default hands it on to another name of it,
 * so a model implements whichever name it likes.
 */
public interface TableStyleSource {
    TextEmphasis cellEmphasis(long row, long column);

    TextTone cellTone(long row, long column);

    long columnCount();

    long columnKey(long column);

    long columnOfKey(long tableX);

    int columnWidth(long column);

    long revision();

    long rowCount();

    long rowKey(long row);

    long rowOfKey(long rowKey);

    void writeCell(long row, long column, TextSink sink);

    void writeHeader(long column, TextSink sink);

    void writeRow(long row, RowCellSink destination);
}
