// Stand-in for the virtual controls' ListModel: the rows of a virtual list, by index and id, each one line of text
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuilder;

public interface ListModel {
    /** The id of the list the rows belong to. */
    long modelId();

    long rowCount();

    /** The stable id of the row at the index. */
    long rowIdAt(long index);

    /** The index of the row with the id, or -1. */
    long indexOfRow(long itemId);

    /** Writes the row's text. */
    void writeRow(long index, TextBuilder builder);
}
