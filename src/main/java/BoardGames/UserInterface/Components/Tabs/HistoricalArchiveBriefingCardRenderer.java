/*
 * Measures and paints an archive briefing card: a bold headline with a caption either beside it or
 * below it, optionally followed by a three-segment result meter with centered labels. Both measure
 * and paint call computeLayout, which decides from the available width whether the caption stacks
 * under the headline, so the two passes agree only when given the same width. Paint draws the text
 * block first. Only when the card has meter data does it place the bar a small gap below the
 * block's height and hand off to drawMeter, which uses drawSegment and drawLabel. All sizes and
 * gaps go through the theme's scale, and the card's getters are read again on every pass.
 */
package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlRenderer;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontStyle;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.GradientDirection;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.LinearGradient;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextMetrics;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextRun;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ColorMath;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.MeterPalette;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetricsSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;
import BoardGames.UserInterface.Components.FrameRenderer;

/** Renderer for the historical archive briefing card. */
final class HistoricalArchiveBriefingCardRenderer implements ControlRenderer<HistoricalArchiveBriefingCard> {

    /**
     * Unscaled height of the meter bar; drawMeter also uses the scaled value as the bar's corner
     * radius.
     */
    private static final int BAR_PADDING = 16;

    /**
     * Unscaled headline size; createFont scales it and takes the family from the theme's body
     * font.
     */
    private static final int TITLE_FONT_SIZE = 30;

    /**
     * Gap between headline and caption when they share a line; it is also counted in the
     * single-line width test.
     */
    private static final int GAP_LARGE = 10;

    /**
     * Gap between the text block and the meter bar.
     */
    private static final int GAP_SMALL = 6;

    /**
     * Gap between the meter bar and its segment labels.
     */
    private static final int GAP_TINY = 4;

    /**
     * How far drawSegment lightens each color for the light end of its gradient in the non-flat
     * style.
     */
    private static final float SHADE_FACTOR = 0.18F;

    /**
     * Measures this component using the themed view model selected by the render context.
     *
     * @param card card whose layout the caller requested
     * @param layoutContext theme and text metrics used for this layout
     * @param constraints width and height boundaries passed down through the layout tree
     */
    @Override
    public Size measure(HistoricalArchiveBriefingCard card, LayoutContext layoutContext, Constraints constraints) {

        ThemeSheet themeModel =
            layoutContext.theme();

        TextMetrics textMetrics =
            layoutContext.textMetrics();

        // An unbounded width falls back to Integer.MAX_VALUE, so the single-line test cannot
        // exceed it and the caption stays beside the headline.
        MeterLayout layout =
            computeLayout(card, themeModel, textMetrics, constraints.width().max().orElse(Integer.MAX_VALUE));

        int height =
            layout.height();

        // Reserves room for the meter: 26 equals GAP_SMALL + BAR_PADDING + GAP_TINY before
        // scaling, plus one caption line for the labels, so it must change if those constants
        // change.
        if (card.getMeter() != null) {

            int captionHeight =
                textMetrics.lineHeight(layout.captionFont());

            height +=
                ThemeMetricsSpec.scale(themeModel, 26)
                    + captionHeight;
        }

        return constraints.constrain(layout.totalWidth(), height);
    }

    /**
     * Records drawing commands for this component's current bounds.
     *
     * @param card card to draw
     * @param canvas render context that records drawing commands for this frame
     */
    @Override
    public void paint(HistoricalArchiveBriefingCard card, Canvas canvas) {

        Rect assignedBounds =
            card.bounds();

        // Nothing is drawn for empty bounds, so no text is laid out for a zero-sized area.
        if (assignedBounds.isEmpty()) {

            return;
        }

        ThemeSheet themeModel =
            canvas.renderContext().theme();

        TextMetrics textMetrics =
            canvas.textMetrics();

        int contentWidth =
            assignedBounds.width();

        // Layout is recomputed at the assigned width, so stacking can differ from what measure
        // chose under looser constraints.
        MeterLayout layout =
            computeLayout(card, themeModel, textMetrics, contentWidth);

        Font headlineFont =
            layout.headlineFont();

        Font captionFont =
            layout.captionFont();

        // Despite its name, this holds the headline's line height, used below to offset or center
        // the caption.
        int headlineWidth =
            textMetrics.lineHeight(headlineFont);

        int headlineBaseline =
            assignedBounds.y() + textMetrics.ascent(headlineFont);

        TextRun headlineText =
            TextRun.of(card.getHeadline());

        Color headlineColor =
            (Color) themeModel.get(StyleKeys.TEXT_PRIMARY);

        int captionX =
            assignedBounds.x();

        // The headline is clipped to the full content width, so a long headline is cut rather than
        // wrapped.
        canvas.drawTextClipped(headlineText, captionX, headlineBaseline, headlineFont, headlineColor, contentWidth);

        // Side by side, the caption starts after the measured headline plus the scaled large gap;
        // for example x 0, headline 200 and gap 10 give 210.
        captionX =
            layout.stacked()
                ? assignedBounds.x()
                : assignedBounds.x()
                    + layout.headlineWidth()
                    + ThemeMetricsSpec.scale(themeModel, GAP_LARGE);

        int captionWidth =
            textMetrics.lineHeight(captionFont);

        // Stacked, the caption line starts one headline line plus 2 scaled units down; side by
        // side, it is centered in the headline line, so heights 40 and 20 give an offset of 10.
        // The ascent added next turns that line top into a baseline.
        int captionBaseline =
            layout.stacked()
                ? assignedBounds.y()
                    + headlineWidth
                    + ThemeMetricsSpec.scale(themeModel, 2)
                : assignedBounds.y() + (headlineWidth - captionWidth) / 2;

        captionBaseline +=
            textMetrics.ascent(captionFont);

        // The caption's clip width is whatever remains to the right edge, floored at 0 when the
        // caption starts past it.
        canvas.drawTextClipped(TextRun.of(card.getCaption()),
                captionX,
                captionBaseline,
                captionFont,
                (Color) themeModel.get(StyleKeys.TEXT_SECONDARY),
                Math.max(0, assignedBounds.x() + contentWidth - captionX));

        ResultMeterData savedMeter =
            card.getMeter();

        if (savedMeter == null) {

            return;
        }

        // The meter starts below the laid-out text height, not at the bottom of the assigned
        // bounds.
        int meterY =
            assignedBounds.y()
                + layout.height()
                + ThemeMetricsSpec.scale(themeModel, GAP_SMALL);

        drawMeter(card, canvas, themeModel, assignedBounds, savedMeter, meterY, captionFont);
    }

    /**
     * Measures headline and caption at their natural widths and stacks them when headline + large
     * gap + caption exceeds availableWidth; for example 200 + 10 + 150 = 360 against 300 stacks
     * the caption. Stacked height is both line heights plus 2 scaled units, otherwise it is the
     * taller of the two lines.
     */
    private static MeterLayout computeLayout(HistoricalArchiveBriefingCard card,
                                             ThemeSheet themeModel,
                                             TextMetrics textMetrics,
                                             int availableWidth) {
        Font headlineFont =
            createFont(themeModel, TITLE_FONT_SIZE, FontStyle.BOLD);

        Font captionFont =
            (Font) themeModel.get(StyleKeys.BODY_FONT);

        String headline =
            card.getHeadline();

        String caption =
            card.getCaption();

        char[] headlineCharacters =
            headline.toCharArray();

        char[] captionCharacters =
            caption.toCharArray();

        int headlineWidth =
            textMetrics.charsWidth(headlineFont, headlineCharacters, 0, headlineCharacters.length);

        int captionWidth =
            textMetrics.charsWidth(captionFont, captionCharacters, 0, captionCharacters.length);

        int singleLineWidth =
            headlineWidth + ThemeMetricsSpec.scale(themeModel, GAP_LARGE) + captionWidth;

        boolean captionBelowHeadline =
            singleLineWidth > availableWidth;

        int headlineHeight =
            textMetrics.lineHeight(headlineFont);

        int captionHeight =
            textMetrics.lineHeight(captionFont);

        int totalHeight =
            captionBelowHeadline
                ? headlineHeight + ThemeMetricsSpec.scale(themeModel, 2) + captionHeight
                : Math.max(headlineHeight, captionHeight);

        return new MeterLayout(
            headlineFont, captionFont, headlineWidth, singleLineWidth, totalHeight, captionBelowHeadline);
    }

    /**
     * Compact themes use the theme's meter palette with flat fills and no track. Other themes use
     * the TabController colors, a faint accent track painted before the segments and an accent
     * outline painted after them.
     */
    private static void drawMeter(HistoricalArchiveBriefingCard card, Canvas canvas,
                                  ThemeSheet themeModel, Rect assignedBounds,
                                  ResultMeterData savedMeter, int barTop, Font labelFont) {
        int barLeft = assignedBounds.x();

        int barWidth = assignedBounds.width();

        int barHeight = ThemeMetricsSpec.scale(themeModel, BAR_PADDING);

        Rect trackRect = new Rect(barLeft, barTop, barWidth, barHeight);

        Color accent = (Color) themeModel.get(StyleKeys.ACCENT);

        Color trackColor = ColorMath.withAlpha(accent, 0.12F);

        boolean flatStyle = FrameRenderer.isCompactTheme(themeModel);

        Color textColor = (Color) themeModel.get(StyleKeys.TEXT_SECONDARY);

        Color leftColor = TabController.closed;

        Color centerColor = textColor;

        Color rightColor = TabController.batchDepth;

        if (flatStyle) {

            MeterPalette colors = themeModel.get(StyleKeys.METER_PALETTE);

            leftColor = colors.left();

            centerColor = colors.middle();

            rightColor = colors.right();

        } else {

            canvas.fillRoundRect(trackRect, barHeight, trackColor);
        }

        // Clipping to the rounded track makes the square segment ends follow the bar's rounded
        // corners; restoreClip must come before the outline and labels so they are not clipped
        // too.
        canvas.clipRoundRect(trackRect, barHeight);

        int leftWeight = savedMeter.leftCount();

        int centerWeight = savedMeter.middleCount();

        // Total is at least 1 so an all-zero meter does not divide by zero; the two leading
        // segments then get width 0 and the right one takes the whole bar.
        int total = Math.max(1, leftWeight + centerWeight + savedMeter.rightCount());

        // Long arithmetic keeps barWidth times a large count from overflowing int before the
        // division.
        int leftWidth = (int) ((long) barWidth * leftWeight / total);

        int centerWidth = (int) ((long) barWidth * centerWeight / total);

        // The right segment takes the remainder, so the three widths add up to barWidth exactly;
        // width 100 with counts 1, 1, 1 gives 33, 33 and 34.
        int rightWidth = barWidth - leftWidth - centerWidth;

        drawSegment(canvas, barLeft, barTop, leftWidth, barHeight, leftColor, flatStyle);

        drawSegment(canvas, barLeft + leftWidth, barTop, centerWidth, barHeight, centerColor, flatStyle);

        drawSegment(canvas,
            barLeft + leftWidth + centerWidth, barTop, rightWidth, barHeight, rightColor, flatStyle);

        canvas.restoreClip();

        if (!flatStyle) {

            canvas.strokeRoundRect(trackRect, barHeight, ColorMath.withAlpha(accent, 0.24F), 1);
        }

        TextMetrics textMetrics = canvas.textMetrics();

        int captionBaseline =
            barTop + barHeight + ThemeMetricsSpec.scale(themeModel, GAP_TINY)
            + textMetrics.ascent(labelFont);

        String firstLabel = card.getSegmentLabel(0);

        String centerLabel = card.getSegmentLabel(1);

        String thirdLabel = card.getSegmentLabel(2);

        // Each label is centered under its own segment; the middle label uses the secondary text
        // color rather than the middle segment's color.
        drawLabel(canvas, barLeft, leftWidth, captionBaseline, firstLabel, labelFont, leftColor);

        drawLabel(canvas, barLeft + leftWidth, centerWidth, captionBaseline,
            centerLabel, labelFont, textColor);

        drawLabel(canvas, barLeft + leftWidth + centerWidth, rightWidth,
            captionBaseline, thirdLabel, labelFont, rightColor);
    }

    /**
     * Zero or negative widths draw nothing. The flat style fills a solid rectangle; otherwise a
     * vertical gradient runs from the color lightened by SHADE_FACTOR to the color itself.
     */
    private static void drawSegment(Canvas canvas, int left, int top,
                                    int width, int height, Color color, boolean flatStyle) {

        if (width <= 0) {

            return;
        }

        if (flatStyle) {

            canvas.fillRect(new Rect(left, top, width, height), color);

            return;
        }

        Color lightColor =
            ColorMath.lighten(color, SHADE_FACTOR);

        LinearGradient gradient =
            new LinearGradient(lightColor, color, GradientDirection.VERTICAL);

        canvas.fillGradientRect(new Rect(left, top, width, height), gradient);
    }

    private static void drawLabel(Canvas canvas, int left, int width,
                                  int baseline, String text, Font font, Color color) {

        TextRun char_sequence =
            TextRun.of(text);

        int textWidth =
            canvas.measureText(char_sequence, font);

        // A label wider than its segment is skipped rather than clipped, so a zero-width segment
        // shows no non-empty label.
        if (textWidth > width) {

            return;
        }

        // Centers the label in its segment; a 40-wide label in a 100-wide segment starting at x 50
        // starts at 80.
        int textLeft =
            left + (width - textWidth) / 2;

        canvas.drawText(char_sequence, textLeft, baseline, font, color);
    }

    private static Font createFont(ThemeSheet themeModel, int size, FontStyle style) {

        String family =
            ((Font) themeModel.get(StyleKeys.BODY_FONT)).family();

        int fontSize =
            ThemeMetricsSpec.scale(themeModel, size);

        return new Font(family, fontSize, style);
    }
}
