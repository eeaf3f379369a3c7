// Stand-in for the virtual controls' CellStyleSource: the style and alignment of each cell
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextAlignment;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextStyle;

public interface CellStyleSource {
    TextStyle cellStyle(long row, long column);

    TextAlignment cellAlignment(long row, long column);
}
