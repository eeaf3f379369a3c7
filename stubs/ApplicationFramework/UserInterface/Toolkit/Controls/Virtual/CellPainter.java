// Stand-in for the virtual controls' CellPainter: a model that paints its own cells, and the cell being painted as such models see it
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;

/**
 * Two sides of cell painting. A model that implements this interface paints its cells itself:
 * the table hands each visible cell to {@link #paintCell(CellPaintContext)}. And the cell handed
 * to a painter ({@link CellPaintContext} implements this interface) answers the queries and
 * drawing calls below; a model that is not a cell has no cell to answer them with, so there they
 * throw.
 */
public interface CellPainter {
    /** Paints one cell; by default as the table would. */
    default void paintCell(CellPaintContext cell) {
        cell.paintDefault();
    }

    private static UnsupportedOperationException notACell() {
        return new UnsupportedOperationException("only the cell being painted answers this");
    }

    default long getRow() {
        throw notACell();
    }

    default long getColumn() {
        throw notACell();
    }

    default Rect getBounds() {
        throw notACell();
    }

    default CellPaintContext.Look getSkinContext() {
        throw notACell();
    }

    default Color getTextColor() {
        throw notACell();
    }

    default boolean isSelected() {
        throw notACell();
    }

    default boolean isEnabled() {
        throw notACell();
    }

    default Font getFont() {
        throw notACell();
    }

    default int getLineHeight(Font font) {
        throw notACell();
    }

    default int getAscent(Font font) {
        throw notACell();
    }

    default int measureWidth(StyledText text, Font font) {
        throw notACell();
    }

    default void fillRoundRect(Rect area, int arc, Color colour) {
        throw notACell();
    }

    default void strokeRoundRect(Rect area, int arc, Color colour, int thickness) {
        throw notACell();
    }

    default void drawText(StyledText text, int x, int baseline, Font font, Color colour) {
        throw notACell();
    }
}
