// Stand-in for the virtual controls' VirtualRowModel: a model the virtual list and table read their rows and cells from
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

/**
 * Models name the same query in several ways; each default hands it on to another name of it,
 * so a model implements whichever name it likes.
 */
public interface VirtualRowModel {
    long childAt(long handle, long childOrdinal);

    long childCount(long handle);

    long childOrdinalOf(long parentHandle, long childHandle);

    ChildState childStateOf(long handle);

    long getRevision();

    long iconOf(long handleValue);

    long rootAt(long rootOrdinal);

    long rootCount();

    long rootOrdinalOf(long handle);

    int runCount(long handleValue);

    int runLength(long handleValue, int runOrdinal);

    /** Writes the label of the row with that handle into {@code destination}. */
    void writeLabel(long handle, ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer destination);

    /** The style of one run of the row's label. */
    ApplicationFramework.UserInterface.Toolkit.Core.Text.RunStyle runStyle(long handle, int runOrdinal);
}
