/*
 * Measures and paints a header label in the theme's title font and allows it one or two lines.
 * Measuring takes the exact width or the clamped preferred width, and a height made of padding
 * above and below plus the measured text. Painting lays the text out below the top padding. It
 * then draws each visible, non-empty run in a weight and slant variant of that font, inside a
 * clip. Both paths use clampLines to turn the free text height into a line count.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.HeaderLabel;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintCanvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skin;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.AxisConstraint;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontVariants;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextMeasurer;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

import java.util.OptionalInt;

final class GroupHeaderRenderer implements Skin<HeaderLabel> {
   private static final int MAX_HEADER_LINES = 2;

   @Override
   public Size measure(HeaderLabel header, LayoutContext context, Constraints constraints) {
      ThemeSheet theme = context.theme();
      Font headerFont = (Font)theme.get(StyleKeys.TITLE_FONT);
      TextMeasurer textMeasurer = context.textMeasurer();
      int lineHeight = textMeasurer.lineHeight(headerFont);
      // A zero line height would divide by zero in clampLines, so measuring rejects it, while
      // painting just returns.
      if (lineHeight <= 0) {
         throw new IllegalStateException("the text measurer returned a non-positive header line height");
      } else {
         // Padding is counted twice, above and below the text, and is kept in long arithmetic so
         // large theme values do not overflow int.
         long pad = 2L * (long)theme.get(StyleKeys.PADDING);
         AxisConstraint widthSpec = constraints.horizontal();
         int width = widthSpec.isExact() ? widthSpec.exact() : widthSpec.clamp((long)header.preferredWidth(textMeasurer, headerFont));
         AxisConstraint heightSpec = constraints.vertical();
         OptionalInt maxHeight = heightSpec.maximum();
         int lines;
         // With no height cap the header is measured for the full two lines. With a cap of 40,
         // padding 8 and line height 20, the text height is 24, which gives one line.
         if (maxHeight.isEmpty()) {
            lines = 2;
         } else {
            long textHeight = Math.max(0L, (long)maxHeight.getAsInt() - pad);
            lines = clampLines(textHeight, lineHeight);
         }

         // The total height is clamped back into the vertical constraint, so it can be less than
         // padding plus text.
         int height = heightSpec.clamp(pad + (long)header.measureText(textMeasurer, headerFont, width, lines).height());
         return new Size(width, height);
      }
   }

   @Override
   public void paint(HeaderLabel header, PaintCanvas canvas) {
      Rect bounds = header.bounds();
      int boundsWidth = bounds.width();
      int boundsHeight = bounds.height();
      // An empty box draws nothing. So does a box whose height is used up by padding.
      if (boundsWidth != 0 && boundsHeight != 0) {
         ThemeSheet theme = canvas.paintContext().theme();
         Integer pad = theme.get(StyleKeys.PADDING);
         long textHeight = Math.max(0L, (long)boundsHeight - 2L * (long)pad);
         if (textHeight == 0L) {
            return;
         }

         Font font = (Font)theme.get(StyleKeys.TITLE_FONT);
         TextMeasurer textMeasurer = canvas.textMeasurer();
         int lineHeight = textMeasurer.lineHeight(font);
         if (lineHeight <= 0) {
            return;
         }

         // One line is still laid out when the space is less than one line height; the clip pushed
         // below cuts off what falls outside the bounds.
         int lines = clampLines(textHeight, lineHeight);
         header.layoutText(textMeasurer, font, bounds.x(), Math.toIntExact((long)bounds.y() + (long)pad), boundsWidth, lines);
         FontVariants variants = new FontVariants(font);
         Paint style = (Paint)theme.get(StyleKeys.TEXT_PAINT);
         // Only runs in the visible range are prepared and drawn, and runs of zero length are
         // skipped.
         int first = header.firstVisibleRun(canvas);
         int last = header.visibleRunEnd(canvas);
         header.prepareRuns(canvas, first, last);
         canvas.pushClip(bounds);

         for (int i = first; i < last; i++) {
            if (header.runLength(i) != 0) {
               Font rowFont = variants.variant(header.runWeight(i), header.runSlant(i));
               canvas.drawText(header.runText(i), header.runX(i), header.runY(i), rowFont, style);
            }
         }

         canvas.popClip();
      }
   }

   // Number of header lines that fit, between one and two.
   private static int clampLines(long length, int lineHeight) {
      // Integer division rounds down. With line height 20, a space of 59 gives 2, 15 gives 0
      // raised to 1, and 100 gives 5 lowered to 2.
      return Math.toIntExact(Math.max(1L, Math.min(length / (long)lineHeight, MAX_HEADER_LINES)));
   }
}
