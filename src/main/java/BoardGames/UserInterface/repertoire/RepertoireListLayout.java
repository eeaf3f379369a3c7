/*
 * Layout policy that sizes and paints a text list as a header of at most two lines in the theme's
 * header font, with header padding above and below. measure takes the width from an exact width
 * spec or resolves it from the list's preferred width. It then works out how many lines fit under
 * the height limit and asks the list for the text height at that width and line count. paint
 * recomputes the line count from the real bounds and lays the text out inside the padding. It then
 * draws each non-empty visible row in its own weight and style, clipped to the list's bounds.
 */
package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutPolicy;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextList;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Bounds;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Dimension;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Spec;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontVariants;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextMeasurer;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextStyle;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

import java.util.OptionalInt;

final class RepertoireListLayout implements LayoutPolicy<TextList> {
    private static final int HEADER_LINES = 2;

    @Override
    public Dimension measure(final TextList list, final LayoutContext context,
                             final Constraints constraints) {
        final var sheet = context.theme();
        final Font font = sheet.get(StyleKeys.HEADER_FONT);
        final TextMeasurer textMeasurer = context.textMeasurer();
        final int lineHeight = textMeasurer.lineHeight(font);
        // A zero line height would divide by zero in clampLines. Measuring fails loudly here,
        // while paint just skips drawing.
        if (lineHeight <= 0) {
            throw new IllegalStateException(
                    "the text measurer returned a non-positive header line height");
        }

        // Padding is counted above and below. Long arithmetic keeps a large padding from
        // overflowing int.
        final long padding = 2L * sheet.get(StyleKeys.HEADER_PADDING);
        final Spec widthSpec = constraints.widthSpec();
        final int width =
                widthSpec.isExact() ? widthSpec.value()
                        : widthSpec.resolve(list.preferredWidth(textMeasurer, font));

        final Spec heightSpec = constraints.heightSpec();
        final OptionalInt heightHint = heightSpec.maximum();
        final int lines;
        if (heightHint.isEmpty()) {
            // With no height limit, the full two header lines are measured.
            lines = HEADER_LINES;
        } else {
            // Example: a 50 maximum with 5 padding each side and 16-high lines leaves 40, which is
            // 2 lines. A 30 maximum leaves 20, which is 1 line.
            lines = clampLines(Math.max(0L, (long) heightHint.getAsInt() - padding),
                    lineHeight);
        }
        final int height =
                heightSpec.resolve(padding + list.measureText(textMeasurer, font, width, lines).totalHeight());
        return new Dimension(width, height);
    }

    @Override
    public void paint(final TextList list, final PaintContext graphics) {
        final Bounds bounds = list.getBounds();
        final int boundsWidth = bounds.width();
        final int boundsHeight = bounds.height();
        // A list with no width or no height draws nothing.
        if (boundsWidth == 0 || boundsHeight == 0) {
            return;
        }

        final ThemeSheet sheet = graphics.state().theme();
        final int padding = sheet.get(StyleKeys.HEADER_PADDING);
        final long available = Math.max(0L, (long) boundsHeight - 2L * padding);
        // The padding uses up the whole height.
        if (available == 0L) {
            return;
        }

        final Font font = sheet.get(StyleKeys.HEADER_FONT);
        final TextMeasurer textMeasurer = graphics.textMeasurer();
        final int lineHeight = textMeasurer.lineHeight(font);
        if (lineHeight <= 0) {
            return;
        }

        // At least one line is laid out even when less than one line height fits, because
        // clampLines never returns below 1.
        final int lines = clampLines(available, lineHeight);
        list.layoutText(textMeasurer, font, bounds.x(),
                Math.toIntExact((long) bounds.y() + padding), boundsWidth, lines);

        final FontVariants painter = new FontVariants(font);
        final TextStyle style = sheet.get(StyleKeys.TEXT_STYLE);
        final int first = list.firstVisibleRow(graphics);
        final int last = list.lastVisibleRow(graphics);
        // Rows are prepared for the visible range before drawing. last is exclusive, since the
        // loop stops before it.
        list.prepareRows(graphics, first, last);
        // Clipping keeps text that runs past the bounds from being drawn outside the list.
        graphics.clip(bounds);
        for (int row = first; row < last; row++) {
            // Empty rows are skipped without deriving a font.
            if (list.rowLength(row) != 0) {
                final Font rowFont =
                        painter.derive(list.rowWeight(row), list.rowStyle(row));
                graphics.drawText(list.rowText(row), list.rowX(row), list.rowY(row),
                        rowFont, style);
            }
        }
        graphics.unclip();
    }

    private static int clampLines(final long available, final int lineHeight) {
        // The result lies between 1 and HEADER_LINES: available 100 with line height 16 gives 6,
        // capped to 2; available 10 gives 0, raised to 1.
        return Math.toIntExact(Math.max(1L, Math.min(available / lineHeight, HEADER_LINES)));
    }
}
