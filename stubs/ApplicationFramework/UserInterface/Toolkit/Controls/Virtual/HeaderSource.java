// Stand-in for the virtual controls' HeaderSource: headers a screen reader reads, where they differ from the shown ones
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;

public interface HeaderSource {
    boolean hasAccessibleHeader(long column);

    void writeAccessibleHeader(long column, TextBuffer text);
}
