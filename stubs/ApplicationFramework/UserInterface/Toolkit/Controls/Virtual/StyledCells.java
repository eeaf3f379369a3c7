// Stand-in for the virtual controls' StyledCells: a source's style and alignment of each cell
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextAlignment;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextStyle;

public interface StyledCells {
    TextStyle getCellStyle(long row, long column);

    TextAlignment getCellAlignment(long row, long column);
}
