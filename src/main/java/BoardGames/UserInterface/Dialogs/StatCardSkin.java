/*
 * Sizes and paints a stat card from the adapter's two labels, the first as the caption and the
 * second as the value. measure adds theme padding and the line gap to the wider of the two text
 * widths and to the sum of the two line heights. releaseRender draws the frame and returns a
 * border color that depends on highlighting. applyRender paints both text lines in a given color,
 * and buildRender draws the control border.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.MeasureContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.PainterSkin;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.SkinStyle;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeConstraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontMetrics;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetricsSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

import BoardGames.UserInterface.Components.ControlRenderer;
import BoardGames.UserInterface.Components.FrameRenderer;

/**
 * Painter-skin for {@link StatCard}. Paints a framed panel and two centered
 * text lines: the caption on top, the value underneath.
 */
final class StatCardSkin
    extends PainterSkin<InsightLabelsAdapter>
    implements ControlRenderer {




    /**
     * Base top padding in unscaled units; ThemeMetricsSpec.scale adjusts it to the theme before it
     * is used in both measure and paint.
     */
    private static final int PADDING = 10;




    StatCardSkin() {
        super(SkinStyle.FRAMED);
    }




    @Override
    public Size measure(
        InsightLabelsAdapter x,
        MeasureContext lj,
        SizeConstraints preBounds
    ) {
        ThemeSheet theme = lj.theme();
        // The horizontal padding is added on both sides of the width and once more at the bottom
        // of the height.
        Integer hPad = theme.get(StyleKeys.CARD_PADDING);
        Integer vPad = theme.get(StyleKeys.CARD_LINE_GAP);
        int padding = ThemeMetricsSpec.scale(theme, PADDING);
        // Caption and value use separate fonts from the theme.
        Font labelFont = getLabelColor(theme);
        Font valueFont = theme.get(StyleKeys.VALUE_FONT);
        int labelWidth = lj.textWidth(
            StyledText.of(x.getFirstLabel()),
            labelFont);
        int valueWidth = lj.textWidth(
            StyledText.of(x.getSecondLabel()),
            valueFont);
        FontMetrics metrics = lj.fontMetrics();
        int labelHeight = metrics.lineHeight(labelFont);
        int valueHeight = metrics.lineHeight(valueFont);
        // Example: caption width 60, value width 40 and hPad 8 give a width of 76; the height
        // stacks top padding, caption line, gap, value line and hPad, and fit adjusts the pair to
        // the given constraints.
        return preBounds.fit(
            (long) (Math.max(labelWidth, valueWidth) + hPad * 2),
            (long) (padding + labelHeight + vPad + valueHeight + hPad));
    }




    @Override
    protected void paintContent(
        InsightLabelsAdapter x,
        PaintContext d,
        Color render
    ) {
        var bounds = x.bounds();
        // Nothing is drawn when the bounds are empty.
        if (bounds.isEmpty())
            return;
        ThemeSheet theme = d.style().theme();
        Integer vPad = theme.get(StyleKeys.CARD_LINE_GAP);
        int padding = ThemeMetricsSpec.scale(theme, PADDING);
        FontMetrics metrics = d.fontMetrics();
        Font labelFont = getLabelColor(theme);
        StyledText label = StyledText.of(x.getFirstLabel());
        int labelWidth = d.textWidth(
            label,
            labelFont);
        // The ascent, not the line height, is used here, so the caption's baseline sits that far
        // below the scaled top padding.
        int labelHeight = metrics.ascent(labelFont);
        // Half the spare width goes on each side: with a bounds width of 100 and a caption width
        // of 60, the text starts 20 in from the left edge.
        int leftover = bounds.width() - labelWidth;
        // The caption uses the highlight text color while highlighted; otherwise it takes the
        // passed color, as the value line always does.
        d.drawText(
            label,
            bounds.x() + leftover / 2,
            bounds.y() + padding + labelHeight,
            labelFont,
            x.isHighlighted()
            ? theme.get(StyleKeys.HIGHLIGHT_TEXT_COLOR)
            : render);
        Font valueFont = theme.get(StyleKeys.VALUE_FONT);
        StyledText value = StyledText.of(x.getSecondLabel());
        int valueWidth = d.textWidth(
            value,
            valueFont);
        int valueHeight = metrics.ascent(valueFont);
        // The value baseline is placed below the full caption line height plus the line gap, then
        // the value's own ascent.
        int labelSpan = metrics.lineHeight(labelFont);
        int valueLeftover = bounds.width() - valueWidth;
        d.drawText(
            value,
            bounds.x() + valueLeftover / 2,
            bounds.y() + padding + labelSpan + vPad + valueHeight,
            valueFont,
            render);
    }




    /**
     * Returns the theme's label font, which measure and paint both use for the caption.
     */
    private static Font getLabelColor(ThemeSheet theme) {
        return theme.get(StyleKeys.LABEL_FONT);
    }




    @Override
    public Color releaseRender(
        InsightLabelsAdapter x,
        PaintContext d) {
        ThemeSheet theme = d.style().theme();
        // Draws the frame at the theme frame width around the adapter's bounds.
        FrameRenderer.drawFrame(
            d,
            x.bounds(),
            theme.get(StyleKeys.FRAME_WIDTH));
        // FrameRenderer picks the border color from the theme and the highlight state.
        return FrameRenderer.resolveBorderColor(theme, x.isHighlighted());
    }




    @Override
    public void applyRender(
        InsightLabelsAdapter x,
        PaintContext d,
        Color render) {
        // Paints only the two text lines; the frame is drawn by releaseRender or buildRender.
        paintContent(x, d, render);
    }




    @Override
    public void buildRender(
        InsightLabelsAdapter x,
        PaintContext d
    ) {
        ThemeSheet theme = d.style().theme();
        // Draws the control border around the adapter's bounds using the theme frame width.
        FrameRenderer.drawControlBorder(
                d,
                x,
                x.bounds(),
                theme.get(StyleKeys.FRAME_WIDTH));
    }

}
