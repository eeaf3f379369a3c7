package BoardGames.UserInterface.Dialogs.editor;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.RenderContext;

import java.awt.Font;
import java.awt.font.FontRenderContext;

/**
 * Flags the organizer cells whose text does not fit its column in the window's table font, so
 * that they carry their full text as a tooltip. The widths the table shows its columns in are
 * used when they are known (one per shown column); else the page's column widths.
 */
final class ThemedCellRenderer implements CellPredicate {
  /** Room the cell keeps free around its text. */
  private static final int PADDING = 8;

  private final Paint foreground;
  private final Font font;
  private final FontRenderContext metrics;
  private final int[] columnWidths;

  ThemedCellRenderer(RenderContext context, Paint foreground, Integer fontHeight, int[] columnWidths) {
    this.foreground = foreground;
    this.font = new Font(Font.DIALOG, Font.PLAIN, fontHeight == null ? 12 : fontHeight);
    this.metrics =
        context != null && context.graphics() != null
            ? context.graphics().getFontRenderContext()
            : new FontRenderContext(null, true, true);
    this.columnWidths = columnWidths == null ? null : columnWidths.clone();
  }

  /** The colour the table draws its text in. */
  Paint foreground() {
    return foreground;
  }

  @Override
  public boolean matches(String text, int j, int columnWidth) {
    int width =
        columnWidths != null && j >= 0 && j < columnWidths.length ? columnWidths[j] : columnWidth;
    return font.getStringBounds(text, metrics).getWidth() > width - PADDING;
  }
}
