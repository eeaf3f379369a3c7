/*
 * Measures and paints a header text that wraps to at most two lines inside vertical padding taken
 * from the theme. Both measure and paint turn the height left after padding into a line budget
 * through cellCount, so the model works to the same line limit in both passes. measure asks the
 * model for its height at the chosen width. paint has the model lay itself out at the control's
 * bounds, then draws only its visible, non-empty runs under a clip.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.HeaderText;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skin;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Bounds;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Dimension;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Range;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontVariants;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextMeasurer;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.Theme;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;

import java.util.OptionalInt;

/**
 * The skin that measures and paints a header text wrapped to at most two lines.
 */
final class HeaderSkin implements Skin<HeaderText>
{
    /**
     * The most lines a header may wrap to.
     */
    private static final int LINE_LIMIT = 2;

    @Override
    public Dimension measure(
            final HeaderText model,
            final LayoutContext context,
            final Constraints constraint)
    {
        final Theme theme = context.theme();
        final Font font = (Font)theme.get(ThemeKey.LABEL_FONT);
        final TextMeasurer measurer = context.textMeasurer();
        final int lineHeight = measurer.lineHeight(font);
        // The line height is a divisor in cellCount, so a non-positive value is rejected here;
        // paint returns quietly in that case instead.
        if (lineHeight <= 0)
            throw new IllegalStateException(
                    "the text measurer returned a non-positive header line height");
        // Padding counts once above and once below the text; long keeps the sum from overflowing.
        final long chrome = 2L * theme.get(ThemeKey.PADDING);
        final Range widthRange = constraint.width();
        final int preferredWidth = widthRange.isFixed()
                ? widthRange.fixedValue()
                : widthRange.clamp((long)model.preferredWidth(measurer, font));
        final Range heightConstraint = constraint.height();
        final OptionalInt maximumHeight = heightConstraint.maximum();
        // With no maximum height, two lines are allowed. Otherwise, a maximum of 50 with padding 4
        // and line height 16 leaves 42 pixels, and 42/16 gives 2 lines; a maximum of 20 leaves 12
        // pixels and still gets one line.
        final int cellBudget = maximumHeight.isEmpty()
                ? LINE_LIMIT
                : cellCount(Math.max(0, maximumHeight.getAsInt() - chrome), lineHeight);
        final long contentHeight = model.measure(measurer, font, preferredWidth, cellBudget).height();
        // Width is not clamped again because both branches above already lie in the width range;
        // only the padded height is clamped.
        return new Dimension(
                preferredWidth,
                heightConstraint.clamp(chrome+contentHeight));
    }

    @Override
    public void paint(
            final HeaderText model,
            final PaintContext canvas)
    {
        final Bounds bounds = model.bounds();
        final int contentWidth = bounds.width();
        final int contentHeight = bounds.height();
        if (contentWidth==0 || contentHeight==0)
            return;
        final Theme theme = canvas.environment().theme();
        final int padding = theme.get(ThemeKey.PADDING);
        // For example, a height of 8 with padding 4 leaves no room for text, so nothing is drawn.
        final long heightBudget = Math.max(0, contentHeight-(2L*padding));
        if (heightBudget==0)
            return;
        final Font font = (Font)theme.get(ThemeKey.LABEL_FONT);
        final TextMeasurer measurer = canvas.textMeasurer();
        final int lineHeight = measurer.lineHeight(font);
        if (lineHeight<=0)
            return;
        final int cellBudget = cellCount(heightBudget, lineHeight);
        // Text starts at the left edge, below the top padding, and spans the full width;
        // toIntExact throws if the padded y overflows an int.
        model.layout(
                measurer,
                font,
                bounds.x(),
                Math.toIntExact((long)bounds.y()+padding),
                contentWidth,
                cellBudget);
        final FontVariants palette = new FontVariants(font);
        final Color color = (Color)theme.get(ThemeKey.TEXT_COLOR);
        // Runs from firstLine up to but not including lastLine are prepared and then drawn.
        final int firstLine = model.firstVisibleRun(canvas);
        final int lastLine = model.lastVisibleRun(canvas);
        model.prepareRuns(canvas,firstLine,lastLine);
        // The clip keeps the text inside the bounds and is popped after the loop.
        canvas.pushClip(bounds);
        for (int index = firstLine; index<lastLine; index++)
        {
            // Empty runs are skipped, and each drawn run gets its own weight and style derived
            // from the label font.
            if (model.runLength(index)!=0)
            {
                final Font lineFont = palette.derive(model.runWeight(index), model.runStyle(index));
                canvas.drawText(model.runText(index), model.runX(index), model.runY(index), lineFont, color);
            }
        }
        canvas.popClip();
    }

    // How many lines fit in the given height, between one and the line limit.
    private static int cellCount(final long pixels, final int lineHeight)
    {
        // Integer division rounds the count down, and the result fits an int because it is at most
        // LINE_LIMIT.
        return Math.toIntExact(Math.max(1, Math.min(pixels/lineHeight, LINE_LIMIT)));
    }
}
