package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;

/**
 * Paints a {@link SystemInformationCard} as two stacked lines: its label in the theme's label font above, and its
 * value below in the body font scaled up and set bold. Both lines are indented from the leading edge and padded above
 * and below.
 */
final class ValueLabelRow implements ApplicationFramework.UserInterface.Toolkit.Controls.ControlPainter<SystemInformationCard> {

    /** The padding above and below the two lines, in logical pixels. */
    static final int padding = 10;

    /** A horizontal spacing of the row, in logical pixels. */
    static final int gap = 12;

    /** The gap between the label and value lines, in logical pixels. */
    static final int smallGap = 4;

    /** The size the value font is scaled to, against a body font size of twelve. */
    static final int rowHeight = 18;

    /** The indent of the text from the leading edge of a row, in logical pixels. */
    static final int indent = 12;

    /**
     * Width is the wider of the two lines plus the indent on each side. Height is both line
     * heights, the scaled gap between them and the padding above and below. paint offsets its
     * lines by the same amounts, so the two must change together.
     */
    @Override
    public ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size measure (final SystemInformationCard generic, final LayoutContext context,
            final ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints constraints) {

        final ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet theme = context.theme();
        final ApplicationFramework.UserInterface.Toolkit.Core.Render.Font labelFont = ValueLabelRow.getLabelFont(theme);
        final ApplicationFramework.UserInterface.Toolkit.Core.Render.Font valueFont = ValueLabelRow.getValueFont(theme);

        // Both lines are measured at their natural width; the indent is added afterwards.
        final int labelAdvance = context.textWidth(ApplicationFramework.UserInterface.Toolkit.Core.Text.TextContent.of(generic.getCaption()), labelFont);
        final int valueAdvance = context.textWidth(ApplicationFramework.UserInterface.Toolkit.Core.Text.TextContent.of(generic.getValue()), valueFont);
        final ApplicationFramework.UserInterface.Toolkit.Core.Render.FontMetrics metrics = context.fontMetrics();
        final int lineHeights = metrics.lineHeight(labelFont)
                + ApplicationFramework.UserInterface.Toolkit.Core.Theme.Scaling.scale(theme, ValueLabelRow.smallGap) + metrics.lineHeight(valueFont);
        final int padding = ApplicationFramework.UserInterface.Toolkit.Core.Theme.Scaling.scale(theme, ValueLabelRow.padding);
        final int indent = ApplicationFramework.UserInterface.Toolkit.Core.Theme.Scaling.scale(theme, ValueLabelRow.indent);

        // For example, a label 80 wide and a value 120 wide with an indent of 12 at unit scale ask
        // for 120 + 24 = 144.
        return constraints.constrain((long) (Math.max(labelAdvance, valueAdvance) + 2 * indent), (long) (lineHeights + 2 * padding));
    }

    @Override
    public void paint (final SystemInformationCard generic, final PaintContext paint) {

        final ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rectangle bounds = generic.bounds();
        // A row with no area paints nothing.
        if (bounds.isEmpty()) {
            return;
        }

        final ApplicationFramework.UserInterface.Toolkit.Core.Render.Colour textStyle =
                BoardGames.UserInterface.Components.ShadowPainter.foregroundFor(paint, bounds,
                        generic.isHovered(), generic.isFocused());
        final ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet theme = paint.scope().activeTheme();
        final ApplicationFramework.UserInterface.Toolkit.Core.Render.FontMetrics metrics = paint.metrics();
        final int padding = ApplicationFramework.UserInterface.Toolkit.Core.Theme.Scaling.scale(theme, ValueLabelRow.padding);
        final int indent = ApplicationFramework.UserInterface.Toolkit.Core.Theme.Scaling.scale(theme, ValueLabelRow.indent);
        final int left = bounds.x() + indent;
        final int top = bounds.y() + padding;
        // A row narrower than both indents gets a text width of zero rather than a negative one.
        final int width = Math.max(0, bounds.width() - 2 * indent);

        final ApplicationFramework.UserInterface.Toolkit.Core.Render.Font labelFont = ValueLabelRow.getLabelFont(theme);
        // The label's top sits one padding below the row's top, so its baseline is one ascent
        // lower.
        final int labelBaseline = top + metrics.ascent(labelFont);
        paint.drawTextWithin(ApplicationFramework.UserInterface.Toolkit.Core.Text.TextContent.of(generic.getCaption()), left, labelBaseline, labelFont, textStyle, width);

        final ApplicationFramework.UserInterface.Toolkit.Core.Render.Font valueFont = ValueLabelRow.getValueFont(theme);
        // The value line starts below the label's full line height and the scaled gap, the same
        // stack that measure adds up.
        final int valueBaseline =
                top + metrics.lineHeight(labelFont) + ApplicationFramework.UserInterface.Toolkit.Core.Theme.Scaling.scale(theme, ValueLabelRow.smallGap) + metrics.ascent(valueFont);
        paint.drawTextWithin(ApplicationFramework.UserInterface.Toolkit.Core.Text.TextContent.of(generic.getValue()), left, valueBaseline, valueFont, textStyle, width);
    }

    /**
     * The font the row's label is painted with.
     *
     * @param theme
     *         the theme the row is styled with.
     *
     * @return the label font from the theme.
     */
    private static ApplicationFramework.UserInterface.Toolkit.Core.Render.Font getLabelFont (final ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet theme) {

        return (ApplicationFramework.UserInterface.Toolkit.Core.Render.Font) theme.get(ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys.LABEL_FONT);
    }

    /**
     * The (larger) font the row's value is painted with.
     *
     * @param theme
     *         the theme the row is styled with.
     *
     * @return the body font scaled up to the value size, set bold.
     */
    private static ApplicationFramework.UserInterface.Toolkit.Core.Render.Font getValueFont (final ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet theme) {

        /* The value is the body font scaled up to the larger (18px) size, set bold. */
        final ApplicationFramework.UserInterface.Toolkit.Core.Render.Font small =
                (ApplicationFramework.UserInterface.Toolkit.Core.Render.Font) theme.get(ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys.BODY_FONT);

        // The size scales with the body font against a base of twelve. Body 12 gives 18, 14 gives
        // 21, and 13 gives 19.5, which rounds to 20.
        return new ApplicationFramework.UserInterface.Toolkit.Core.Render.Font(small.family(),
                Math.round(small.size() * ValueLabelRow.rowHeight / 12.0),
                ApplicationFramework.UserInterface.Toolkit.Core.Render.FontStyle.BOLD);
    }
}
