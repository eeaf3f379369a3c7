// Stand-in for the virtual controls' VirtualGridModel: a model the virtual list and table read their rows and cells from
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.FontWeight;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextTone;

/**
 * Models name the same query in several ways; each default hands it on to another name of it,
 * so a model implements whichever name it likes.
 */
public interface VirtualGridModel {
    FontWeight cellFontWeight(long rowIndex, long columnIndex);

    TextTone cellTone(long rowIndex, long columnIndex);

    long columnCount();

    long columnIdAt(long divisionIndex);

    long columnIndexOf(long columnIndex);

    int columnWidth(long columnIndex);

    long revision();

    long rowCount();

    long rowIdAt(long divisionIndex);

    long rowIndexOf(long rowIndex);

    void writeCell(long rowIndex, long columnIndex, TextBuffer out);

    void writeColumnHeader(long columnIndex, TextBuffer out);
}
