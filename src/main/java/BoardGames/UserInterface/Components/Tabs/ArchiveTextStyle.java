package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Bounds;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontStyle;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetricsSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

/**
 * The font and spacing of the historical archive tab's section headers, shared by their measuring
 * and their painting.
 */
final class ArchiveTextStyle {

  private static final int FONT_SIZE = 13;
  // space below the header text
  private static final int SPACING = 4;
  // space above the header text
  private static final int PADDING = 8;

  private ArchiveTextStyle () {
  }

  static Font getFont (ThemeSheet sheet) {

    return TabEntryRenderer.createText(sheet, FONT_SIZE, FontStyle.PLAIN);

  }

  /**
   * The height of a header line: the font's line height plus the space above and below it.
   */
  static int measureHeight (LayoutContext layout) {

    ThemeSheet sheet = layout.getTheme();
    Font font = getFont(sheet);

    // Example: a line height of 16 and a scale that leaves 12 unchanged give 28. measureHeight and
    // drawText must use the same font and padding so the chart starts below the drawn text.
    return layout.getFontMetrics().getLineHeight(font) + ThemeMetricsSpec.scale(sheet, PADDING + SPACING);

  }

  static int measureWidth (LayoutContext layout, StyledText text) {
    return layout.measureWidth(text, getFont(layout.getTheme()));
  }

  /**
   * Paints the header text along the top of the given bounds, limited to their width.
   */
  static void drawText (PaintContext canvas, Bounds available, StyledText text) {

    ThemeSheet sheet = canvas.getStyle().getTheme();
    Font font = getFont(sheet);
    int padding = ThemeMetricsSpec.scale(sheet, PADDING);
    // The baseline sits one scaled padding plus the font ascent below the top. The spacing lies
    // below the text.
    int baseline = available.getY() + padding + canvas.getFontMetrics().getAscent(font);

    // The last argument limits the drawn text to the bounds' width.
    canvas.drawText(text,
                    available.getX(),
                    baseline,
                    font,
                    (Color) sheet.get(StyleKeys.HEADER_COLOR),
                    available.getWidth());

  }

}
