// Stand-in for the virtual controls' StyledTableSource: a model the virtual list and table read their rows and cells from
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextTone;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextWeight;

/**
 * Models name the same query in several ways; each default hands it on to another name of it,
 * so a model implements whichever name it likes.
 */
public interface StyledTableSource {
    TextTone cellTone(long row, long column);

    TextWeight cellWeight(long row, long column);

    long columnCount();

    long columnIdAt(long column);

    long columnIndexOf(long column);

    int columnWidth(long column);

    long revision();

    long rowCount();

    long rowIdAt(long row);

    long rowIndexOf(long row);

    void writeCell(long row, long column, TextSink destination);

    void writeHeader(long column, TextSink destination);
}
