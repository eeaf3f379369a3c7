/*
 * Paints a fixed-size preview panel for one Settings layout choice: a rounded box holding a small
 * sketch, with a caption centred in the space beneath it. The constructor fixes the family and
 * option, and paint reads only those, the control's bounds and focus, and the theme. paint draws
 * the box, picks a family-specific sketch helper that picks a drawing by option, then draws the
 * caption. Each sketch helper places its marks at fixed pixel offsets from the box's top-left
 * corner (left, top), so they only line up inside the 80x46 box.
 */
package BoardGames.UserInterface.Dialogs.settings;

import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.Skin;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontMetrics;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.Palette;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;

import BoardGames.UserInterface.Components.FrameRenderer;

import java.util.Objects;

/** Paints a small schematic sketch of one Settings layout option,
 *  with its caption centred below the sketch box.
 */
public final class LayoutPreview extends Skin
{
   public static final int FAMILY_FIRST = 0;
   public static final int FAMILY_SECOND = 1;
   public static final int FAMILY_THIRD = 2;
   public static final int FAMILY_FOURTH = 3;

   /** Fixed size of one preview panel. */
   public static final int PREVIEW_WIDTH = 112;
   public static final int PREVIEW_HEIGHT = 96;

   private static final int BOX_WIDTH = 80;
   private static final int BOX_HEIGHT = 46;
   private static final int MARGIN = 8;
   private static final int LARGE_GAP = 16;
   private static final int SMALL_GAP = 4;
   private static final int BOTTOM_MARGIN = 6;

   private final int family;
   private final int option;
   private final StyledText caption;

   /** Creates one preview of {@code option} within {@code family}.
    *  Throws IllegalArgumentException for an unknown family or an option
    *  that family does not define.
    */
   public LayoutPreview(int family, int option, String caption)
   {
      if (family != FAMILY_FIRST && family != FAMILY_SECOND && family != FAMILY_THIRD)
         throw new IllegalArgumentException("a Settings layout preview has an unknown family");
      // The third family defines options 0 and 1; the other accepted families define 0 to 2, so
      // for example (FAMILY_THIRD, 2) or option -1 throws here.
      if (option < 0 || option >= (family == FAMILY_THIRD ? 2 : 3))
         throw new IllegalArgumentException("a Settings layout preview has an unknown option");
      this.family = family;
      this.option = option;
      // The caption is checked for null and turned into styled text once, so each paint reuses it.
      this.caption = StyledText.plain(Objects.requireNonNull(caption, "caption"));
   }

   /** Returns the fixed preview size. */
   @Override
   protected Size measure(Control c, LayoutContext ctx,
      Constraints cs)
   {
      Objects.requireNonNull(c, "control");
      Objects.requireNonNull(ctx, "context");

      // The constraints may return less than 112x96, and paint then draws nothing if the result is
      // under 96x64.
      return Objects.requireNonNull(cs, "constraints").constrain(
         PREVIEW_WIDTH, PREVIEW_HEIGHT);
   }

   /** Draws the sketch for the previewed option. */
   @Override
   protected void paint(Control c, PaintContext g, Paint background)
   {
      Control control = Objects.requireNonNull(c, "control");
      PaintContext ctx = Objects.requireNonNull(g, "context");
      Rect bounds = control.bounds();

      // Too small a panel is left blank, caption included, rather than drawing a clipped sketch.
      if (bounds.width() < 96 || bounds.height() < 64)
         return;

      ThemeSheet theme = ctx.style().theme();

      // The theme's corner radius sets the rounding of both the box fill and its one-pixel
      // outline.
      int borderWidth = theme.get(StyleKeys.CORNER_RADIUS).intValue();
      // Centres the box horizontally and keeps an 8-pixel top margin: in a 112-wide panel at x =
      // 0, left = (112 - 80) / 2 = 16 and top = 8.
      int left = bounds.x() + (bounds.width() - BOX_WIDTH) / 2;
      int top = bounds.y() + MARGIN;
      Rect frame = new Rect(
         left, top, BOX_WIDTH, BOX_HEIGHT);
      Paint surface = (Paint) theme.get(StyleKeys.SURFACE);

      ctx.fillRounded(frame, borderWidth, surface);

      Paint outline = (Paint) theme.get(StyleKeys.OUTLINE);

      // Compact themes take the outline from the palette instead of the OUTLINE key.
      if (FrameRenderer.isCompactTheme(theme))
         outline = ((Palette) theme.get(StyleKeys.PALETTE)).outline();

      ctx.strokeRounded(frame, borderWidth, outline, 1);

      // A focused preview uses two different active paints; an unfocused one uses INACTIVE for
      // both, so its sketch appears in one colour.
      boolean focused = control.isFocused();
      Paint primary = focused
         ? (Paint) theme.get(StyleKeys.ACTIVE_PRIMARY)
         : (Paint) theme.get(StyleKeys.INACTIVE);
      Paint secondary = focused
         ? (Paint) theme.get(StyleKeys.ACTIVE_SECONDARY)
         : (Paint) theme.get(StyleKeys.INACTIVE);

      if (family == FAMILY_FIRST)
         drawPlain(ctx, left, top, primary, secondary);
      else if (family == FAMILY_SECOND)
         drawStyled(ctx, left, top, primary, secondary);
      else
         drawOptions(ctx, left, top, primary, secondary);

      drawCaption(ctx, bounds, top, primary);
   }

   /** Draws one of the two sketches of the two-option family. */
   private void drawOptions(PaintContext ctx, int left,
      int top, Paint primary, Paint secondary)
   {
      // Option 0 reuses the first family's row-of-tiles sketch; option 1 draws two stacked entries
      // instead.
      if (option == 0)
         drawTiles(ctx, left, top, primary, secondary);
      else
         for (int tile = 0; tile < 2; ++tile)
         {
            // Entries start at top + 7 and top + 27 and are 16 pixels tall, so the second ends at
            // top + 43, inside the 46-pixel box.
            int y = top + 7 + tile * 20;

            drawRect(ctx, left + 7, y, 12, 16, 2, secondary);
            drawRect(ctx, left + 23, y + 1, 8, 4, 1, secondary);
            drawRect(ctx, left + 34, y + 1, 36, 4, 2, primary);
            drawRect(ctx, left + 23, y + 8, 47, 3, 2, secondary);
            drawRect(ctx, left + 23, y + 13, 33, 3, 2, secondary);
         }
   }

   /** Draws one of the three sketches of the second family: stacked
    *  rows, boxed rows or a grid.
    */
   private void drawStyled(PaintContext ctx, int left, int top,
      Paint primary, Paint secondary)
   {
      if (option == 0)
         drawCards(ctx, left, top, primary, secondary);
      else if (option == 1)
         drawBoxes(ctx, left, top, primary, secondary);
      else
         drawGrid(ctx, left, top, primary, secondary);
   }

   /** Centres the caption horizontally and in the space below the sketch box. */
   private void drawCaption(PaintContext ctx, Rect bounds,
      int top, Paint draw)
   {
      Font font = (Font) ctx.style().theme().get(StyleKeys.CAPTION_FONT);
      int width = ctx.textWidth(caption, font);
      // A caption wider than the panel is clamped to start at the panel's left edge and runs past
      // the right.
      int textLeft = bounds.x() + Math.max(0, (bounds.width() - width) / 2);

      FontMetrics metrics = ctx.fontMetrics();
      int lineHeight = metrics.lineHeight(font);
      int captionTop = top + BOX_HEIGHT + SMALL_GAP;
      int available = Math.max(0, bounds.y() + bounds.height() - BOTTOM_MARGIN - captionTop);

      // Vertical centring in the strip below the box: with the default 96-high panel at y = 0,
      // captionTop = 8 + 46 + 4 = 58 and available = 96 - 6 - 58 = 32; a 16-pixel line height adds
      // (32 - 16) / 2 = 8, giving 66. A line taller than the strip adds nothing.
      captionTop += Math.max(0, (available - lineHeight) / 2);

      // drawText takes a baseline, so the font ascent is added to the line's top.
      ctx.drawText(caption, textLeft, captionTop + metrics.ascent(font),
         font, draw);
   }

   /** Draws one of the three sketches of the first family. */
   private void drawPlain(PaintContext ctx, int left, int top,
      Paint primary, Paint secondary)
   {
      // Option 0 draws tiles, option 1 three columns of bars, and option 2 rows of segments of
      // varying width.
      if (option == 0)
         drawTiles(ctx, left, top, primary, secondary);
      else if (option == 1)
         drawBars(ctx, left, top, primary, secondary);
      else
         drawSplit(ctx, left, top, primary, secondary);
   }

   private static void drawTiles(PaintContext ctx, int left, int top,
      Paint primary, Paint secondary)
   {
      for (int row = 0; row < 4; ++row)
      {
         // Four rows 10 pixels apart, each 5 tall: tops at top + 8, 18, 28 and 38, the last ending
         // at top + 43.
         int y = top + MARGIN + row * (SMALL_GAP + 6);

         drawRect(ctx, left + MARGIN, y, 9, 5, 3, secondary);
         drawRect(ctx, left + MARGIN + 13, y, 51, 5, 3, primary);
      }
   }

   private static void drawBars(PaintContext ctx, int left, int top,
      Paint primary, Paint secondary)
   {
      for (int row = 0; row < 4; ++row)
      {
         int y = top + MARGIN + row * (SMALL_GAP + 6);

         // Across a row the marks span x offsets 5 to 72 inside the 80-pixel box.
         drawRect(ctx, left + 5, y, 8, 5, 3, secondary);
         drawRect(ctx, left + 16, y, 26, 5, 3, primary);
         drawRect(ctx, left + 46, y, 26, 5, 3, secondary);
      }
   }

   private static void drawSplit(PaintContext ctx, int left, int top,
      Paint primary, Paint secondary)
   {
      // Each segment: x offset, width, 1 for the primary paint.
      int[][] row1 = { {MARGIN, 16, 1}, {27, 10, 1}, {40, 20, 0}, {63, 9, 1} };
      // Each row ends at x offset 72: for example, 61 + 11 = 72 here, which matches the box's
      // 8-pixel right margin.
      int[][] row2 = { {MARGIN, 12, 1}, {23, 22, 0}, {48, 10, 1}, {61, 11, 1} };
      int[][] row3 = { {MARGIN, 18, 1}, {29, 9, 1}, {41, 24, 0} };

      drawSegments(ctx, left, top + 9, row1, primary, secondary);
      drawSegments(ctx, left, top + 22, row2, primary, secondary);
      drawSegments(ctx, left, top + 35, row3, primary, secondary);
   }

   private static void drawSegments(PaintContext ctx, int left, int top,
      int[][] segments, Paint primary, Paint secondary)
   {
      for (int[] segment : segments)
      {
         // The third entry of a segment chooses the paint; 1 gives primary and any other value
         // gives secondary.
         Paint color = (segment[2] == 1) ? primary : secondary;

         drawRect(ctx, left + segment[0], top, segment[1], 5, 3, color);
      }
   }

   private static void drawCards(PaintContext ctx, int left, int top,
      Paint primary, Paint secondary)
   {
      // A group of two rows, then a gap, then a group of three. The last row starts at top + 26 +
      // 2 * 8 = top + 42 and ends at top + 46, on the box's bottom edge.
      drawStack(ctx, left, top + 6, 2, primary, secondary);
      drawStack(ctx, left, top + 26, 3, primary, secondary);
   }

   private static void drawStack(PaintContext ctx, int left, int top,
      int rows, Paint primary, Paint secondary)
   {
      for (int row = 0; row < rows; ++row)
      {
         int y = top + row * 8;

         drawRect(ctx, left + MARGIN, y, 9, 4, 2, secondary);
         drawRect(ctx, left + MARGIN + 13, y, 51, 4, 2, primary);
      }
   }

   private static void drawBoxes(PaintContext ctx, int left, int top,
      Paint primary, Paint secondary)
   {
      for (int row = 0; row < 3; ++row)
      {
         // Rows 12 pixels apart at top + 8, 20 and 32. Each row has square ends of 7 pixels with
         // three rounded bars between them.
         int y = top + MARGIN + row * 12;

         // The end squares use fillRect, so their corners are sharp, unlike the rounded bars.
         fillRect(ctx, left + MARGIN, y, 7, 7, primary);
         drawRect(ctx, left + MARGIN + 10, y + 1, 16, 4, 2, primary);
         drawRect(ctx, left + MARGIN + 29, y + 1, 6, 4, 2, secondary);
         drawRect(ctx, left + MARGIN + 38, y + 1, 16, 4, 2, primary);
         fillRect(ctx, left + MARGIN + 57, y, 7, 7, primary);
      }
   }

   private static void drawGrid(PaintContext ctx, int left, int top,
      Paint primary, Paint secondary)
   {
      // The grid sketch has a title bar, a split bar beneath it, four 8-pixel squares 11 pixels
      // apart at top + 24, and then bars of different heights.
      drawRect(ctx, left + MARGIN, top + MARGIN - 2, 34, 5, 2, primary);
      drawRect(ctx, left + MARGIN, top + MARGIN + 6, 40, 4, 2, primary);
      drawRect(ctx, left + MARGIN + 40, top + MARGIN + 6, 24, 4, 2, secondary);

      for (int col = 0; col < 4; ++col)
         fillRect(ctx, left + MARGIN + col * 11, top + MARGIN + 16,
            8, 8, primary);

      // Bars 13 pixels apart share a bottom edge at top + 44. The tallest, 12, starts at top + 32,
      // which is the bottom edge of the squares above it.
      int[] heights = { 6, 10, 7, 12, 9 };

      // Bars standing on a common baseline.
      for (int col = 0; col < heights.length; ++col)
         drawRect(ctx, left + MARGIN + col * 13,
            top + 44 - heights[col], 8, heights[col],
            2, secondary);
   }

   /**
    * Draws a rounded mark; border is the corner rounding passed to fillRounded, not a stroke
    * width.
    */
   private static void drawRect(PaintContext ctx, int x, int y,
      int width, int height, int border, Paint draw)
   {
      ctx.fillRounded(new Rect(x, y, width, height), border, draw);
   }

   private static void fillRect(PaintContext ctx, int x, int y,
      int width, int height, Paint draw)
   {
      ctx.fill(new Rect(x, y, width, height), draw);
   }
}
