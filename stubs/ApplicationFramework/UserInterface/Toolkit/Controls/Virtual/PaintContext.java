// Stand-in for the virtual controls' PaintContext: the cell a custom cell painter paints, by row, column and bounds
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;

public record PaintContext(long row, long column, Rect bounds) {
}
