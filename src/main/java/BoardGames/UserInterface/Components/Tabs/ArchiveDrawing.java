package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CellPaintContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Bounds;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetricsSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;
import BoardGames.UserInterface.Components.DefaultSkin;
import BoardGames.UserInterface.Components.Portrait;

import java.util.List;

/**
 * Drawing helpers shared by the historical archive tab's cells.
 */
public final class ArchiveDrawing {

  /**
   * Unscaled. It is scaled by the theme before use.
   */
  private static final int MARGIN = 6;

  private ArchiveDrawing () {
  }

  /**
   * Draws a title line followed by item lines, the whole block vertically centred in the given height.
   *
   * @param control     the cell being painted.
   * @param symbol      the title text.
   * @param items       the item lines drawn below the title.
   * @param alignRight  {@code true} to right-align each line, {@code false} to left-align it.
   * @param linesCount  the number of item lines the block is centred for.
   * @param height      the height the block is centred in.
   */
  public static void drawTitleAndItems (CellPaintContext control,
                                        String symbol,
                                        List<String> items,
                                        boolean alignRight,
                                        int linesCount,
                                        int height) {
    // centre the title and its items vertically
    Font symbolFont = control.getFont();
    ThemeSheet sheet = control.getStyle().getTheme();
    Font itemFont = (Font) sheet.get(StyleKeys.DETAIL_FONT);
    int symbolHeight = control.getLineHeight(symbolFont);
    int itemHeight = control.getLineHeight(itemFont);
    // linesCount, not items.size(), sets the centring. Example: height 60, title 20, 2 lines of 14
    // gives top = bounds.y + 6. A block taller than height gives a negative offset and starts
    // above the bounds.
    int top = control.getBounds().getY() + (height - (symbolHeight + linesCount * itemHeight)) / 2;

    int symbolBaseline = top + control.getAscent(symbolFont);
    Color symbolColour = control.getTextColor();
    drawLine(control, symbol, symbolFont, symbolColour, symbolBaseline, alignRight);

    int itemBaseline = top + symbolHeight + control.getAscent(itemFont);
    // Items use the secondary colour only when the cell is enabled and unselected. Otherwise they
    // match the title.
    Color itemColour = !control.isSelected() && control.isEnabled()
                             ? (Color) sheet.get(StyleKeys.SECONDARY_TEXT_COLOR)
                             : symbolColour;
    int y = itemBaseline;
    for (String caption : items) {

      drawLine(control, caption, itemFont, itemColour, y, alignRight);
      y += itemHeight;

    }

  }

  /**
   * Draws one line between the theme's horizontal insets, limited to the width between them.
   */
  private static void drawLine (CellPaintContext control,
                                String text,
                                Font font,
                                Color color,
                                int baseline,
                                boolean alignRight) {
    Integer columns = control.getStyle().getTheme().get(StyleKeys.TEXT_INSET);
    Bounds bounds = control.getBounds();
    int width = bounds.getWidth();
    // Example: width 100, inset 8 gives 84. Width below twice the inset gives 0.
    int wrap = Math.max(0, width - 2 * columns);

    StyledText view = StyledText.of(text);
    int lineWidth = Math.min(control.measureWidth(view, font), wrap);
    int left = bounds.getX();
    // Right alignment shifts by the unused width. Example: wrap 84, line 50 gives x = left + 8 +
    // 34.
    int x = left + columns + (alignRight ? wrap - lineWidth : 0);
    control.drawText(view, x, baseline, font, color, wrap);

  }

  /**
   * Draws the portrait fitted into a box centred in the top {@code lineCount} pixels of the cell,
   * and frames it.
   *
   * @param control              the cell being painted.
   * @param symbol               the portrait, or {@code null} for none.
   * @param maximumWidthMetrics  the unscaled maximum width of the box.
   * @param maximumHeightMetrics the unscaled maximum height of the box.
   * @param lineCount            the height of the area the box is centred in.
   */
  public static void drawIcon (CellPaintContext control,
                               Portrait symbol,
                               int maximumWidthMetrics,
                               int maximumHeightMetrics,
                               int lineCount) {
    // A null portrait draws nothing.
    if (symbol == null) {

      return;

    }

    Bounds height = control.getBounds();
    int x = height.getX();
    int y = height.getY();
    int w = height.getWidth();
    // The area is the full cell width and only lineCount pixels tall from the cell's top.
    Bounds cellRectangle = new Bounds(x, y, w, lineCount);

    ThemeSheet sheet = control.getStyle().getTheme();
    Bounds colinfo = fitIconRect(cellRectangle, sheet, maximumWidthMetrics, maximumHeightMetrics);
    if (colinfo.isEmpty()) {
      // no room left for the portrait
      return;

    }

    Bounds fitted = ThumbnailFactory.fitInside(colinfo, symbol.getWidth(), symbol.getHeight());
    control.drawImage(symbol.getImage(), fitted, 1.0F);
    // A 1-pixel frame in the theme's background colour is drawn around the fitted image, not the
    // box.
    control.drawBorder(fitted, DefaultSkin.backgroundFor(sheet), 1);

  }

  /**
   * The box the portrait is fitted into: the scaled maximum size, kept a margin smaller than the
   * given area and centred in it, or an empty box when nothing fits.
   */
  private static Bounds fitIconRect (Bounds centre, ThemeSheet sheet, int maximumWidthMetrics, int maximumHeightMetrics) {
    // Here height holds the area's width and baseline its height.
    int height = centre.getWidth();
    int baseline = centre.getHeight();
    int x = centre.getX();
    int y = centre.getY();

    int maxWidthMetrics = ThemeMetricsSpec.scale(sheet, maximumWidthMetrics);
    int maxHeightMetrics = ThemeMetricsSpec.scale(sheet, maximumHeightMetrics);
    int margin = ThemeMetricsSpec.scale(sheet, MARGIN);
    // Example: area 100 wide, scaled maximum 64, margin 6 gives min(64, 94) = 64, centred at x +
    // 18.
    int colW = Math.min(maxWidthMetrics, height - margin);
    int colH = Math.min(maxHeightMetrics, baseline - margin);
    if (colW <= 0
            || colH <= 0) {

      // Empty box at the area's origin when either side has no room.
      return new Bounds(x, y, 0, 0);

    }
    int columnX = x + (height - colW) / 2;
    // Center top and bottom
    int columnY = y + (baseline - colH) / 2;
    return new Bounds(columnX, columnY, colW, colH);


  }

  /**
   * Returns the larger of the theme's minimum icon size and the scaled requested size.
   */
  public static int getMinimumSize (CellPaintContext control, int textRequest) {

    ThemeSheet sheet = control.getStyle().getTheme();
    Integer floor = sheet.get(StyleKeys.MIN_ICON_SIZE);
    int wanted = ThemeMetricsSpec.scale(sheet, textRequest);

    // The result is never below the theme's minimum icon size.
    return Math.max(floor, wanted);

  }

}
