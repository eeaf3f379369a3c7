/*
 * Measures and paints a TextLineControl as one line of text segments. measureLine sizes the
 * control from the theme font's line height plus padding on both sides and, unless the width is
 * fixed, the measured text width. paintLines lays out the segments at the padded origin and paints
 * rounded backgrounds behind segments matching the default special key. It then draws each visible
 * non-empty segment in a style from chooseLineStyle, stopping at the first segment that no longer
 * fits, and adds a badge on segments matching the default key when overdue emphasis is on. Clips
 * nest: the whole bounds, plus a narrower line clip used only by the background pass.
 */
package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlRenderer;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextLineControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.BadgeSkin;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.AxisConstraint;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.LayoutConstraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontDeriver;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.GlyphRun;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextMeasurer;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

/**
 * Renderiza uma lista linear de textos de componentes como a vista especializada
 * de texto.
 */
final class TextLineRenderer implements ControlRenderer<TextLineControl> {

    /**
     * Each highlight background extends padding / 4 beyond the segment on both sides.
     */
    private static final int paddingDivisor = 4;

    /**
     * The preferred height is always one line plus top and bottom padding, passed through the
     * height constraint.
     */
    @Override
    public Size measureLine(
            TextLineControl control,
            LayoutContext context,
            LayoutConstraints constraints) {
        ThemeSheet theme = context.getTheme();
        Font font = (Font) theme.get(StyleKeys.FONT);

        TextMeasurer textMeasurer = context.getTextMeasurer();
        int lineHeight = textMeasurer.getLineHeight(font);
        // Measuring treats a non-positive line height as an error, whereas paintLines simply draws
        // nothing.
        if (lineHeight <= 0) {

            throw new IllegalStateException(
                    "the text measurer returned a non-positive line height");
        }

        // Padding counts twice, for top and bottom, computed in long to avoid overflow.
        long padding = 2L * theme.get(StyleKeys.PADDING);
        AxisConstraint widthConstraint = constraints.getWidthConstraint();
        // A fixed width is used as it is and the text is not measured.
        int preferredWidth = widthConstraint.isFixed()
                ? widthConstraint.getFixedValue()
                : widthConstraint.constrain(control.measureTextWidth(
                        textMeasurer,
                        font));
        // With padding 4 and line height 16 the unconstrained height is 8 + 16 = 24.
        int preferredHeight = constraints.getHeightConstraint().constrain(
                padding + lineHeight);
        return new Size(preferredWidth, preferredHeight);
    }

    @Override
    public void paintLines(
            TextLineControl control,
            Canvas canvas) {
        Rect bounds = control.getBounds();
        int width = bounds.getWidth();
        int height = bounds.getHeight();
        // A zero-width or zero-height control paints nothing.
        if ((width == 0) || (height == 0)) {
            return;
        }

        ThemeSheet theme = canvas.getRenderContext().getTheme();
        Integer padding = theme.get(StyleKeys.PADDING);
        // Nothing is drawn when padding leaves no height; height 8 with padding 4 gives 0, and
        // height 6 gives max(0, -2) = 0.
        if (Math.max(0L, height - 2L * padding) == 0L) {

            return;
        }

        Font font = (Font) theme.get(StyleKeys.FONT);
        TextMeasurer textMeasurer = canvas.getTextMeasurer();
        int lineHeight = textMeasurer.getLineHeight(font);
        if (lineHeight <= 0) {
            return;
        }

        int originX = bounds.getX();
        // Text starts below the top padding; no horizontal padding is applied to x.
        int originY = bounds.getY() + padding;
        // Layout runs here, before any segment position, width or baseline is read below.
        control.layoutLines(textMeasurer, font, originX, originY, 0, 1);

        // Quando o texto não cabe, reserva espaço para a reticência final.
        boolean truncated = control.measureTextWidth(
                textMeasurer,
                font) > width;
        StyledText ellipsis = StyledText.of("…");
        // The ellipsis is measured only when the text overflows; otherwise no width is reserved.
        int ellipsisWidth = truncated
                ? canvas.measureText(ellipsis, font)
                : 0;
        int lineAreaWidth = Math.max(
                0,
                width - ellipsisWidth);
        // One line high at the text origin and narrowed by the reserved ellipsis width.
        Rect lineClip = new Rect(
                originX,
                originY,
                lineAreaWidth,
                lineHeight);

        FontDeriver styleSelector = new FontDeriver(font);
        ItemStyles styles = new ItemStyles(theme);

        // Only segments from firstVisible up to but not including lastVisible are prepared,
        // backgrounded and drawn.
        int firstVisible = control.getFirstVisibleSegment(canvas);
        int lastVisible = control.getLastVisibleSegment(canvas);
        control.prepareSegments(canvas, firstVisible, lastVisible);
        boolean highlightLines = control.isHighlightingLines();
        int defaultSpecial = control.getDefaultSpecial();
        int defaultSpecific = control.getDefaultSpecific();
        int defaultKey = control.getDefaultKey();
        boolean overdueEmphasis = control.isOverdueEmphasis();

        // The bounds clip stays for the whole paint; the line clip on top of it is used only for
        // the highlight backgrounds.
        canvas.pushClip(bounds);
        canvas.pushClip(lineClip);

        paintHighlightedLines(
                canvas,
                control,
                theme,
                padding,
                defaultSpecial,
                firstVisible,
                lastVisible);

        // Removes the line clip, so text and badges are clipped by the control bounds only.
        canvas.popClip();
        for (int lineIndex = firstVisible; lineIndex < lastVisible; lineIndex++) {
            // Empty segments get no font, style or drawing.
            if (control.getSegmentLength(lineIndex) == 0) {
                continue;
            }

            Font lineFont = styleSelector.derive(
                    control.getSegmentFontStyle(lineIndex),
                    control.getSegmentFontSize(lineIndex));
            Paint lineStyle = chooseLineStyle(
                    control,
                    lineIndex,
                    styles,
                    highlightLines,
                    defaultSpecial,
                    defaultSpecific);
            GlyphRun displayText = control.getSegmentRun(lineIndex);
            int lineX = control.getSegmentX(lineIndex);
            int baseline = control.getSegmentBaseline(lineIndex);
            int lineWidth = control.getSegmentWidth(lineIndex);
            // Space from this segment's x to the right edge; with width 100, ellipsis 10 and a
            // segment at x + 60 that is 35 wide, 40 remains and 35 > 30 triggers the clipped path.
            int availableWidth = width - (lineX - originX);
            if (truncated && (lineWidth > (availableWidth - ellipsisWidth))) {
                // Draws the whole rest of the content from this segment's start, not only this
                // segment, limited to the available width.
                canvas.drawClippedText(
                        StyledText.of(control.getContent().getString().substring(
                                control.getSegmentStart(lineIndex))),
                        lineX,
                        baseline,
                        lineFont,
                        lineStyle,
                        availableWidth);
                // After the clipped draw, no later segment is drawn.
                break;

            }
            canvas.drawRun(displayText, lineX, baseline, lineFont, lineStyle);

            int lineKey = control.getSegmentKey(lineIndex);
            // A badge needs overdue emphasis on, a real key (not -1) and a key equal to the
            // control's default key.
            boolean highlightBadge = overdueEmphasis
                    && (lineKey != -1)
                    && (lineKey == defaultKey);
            if (highlightBadge) {
                // Painted after the run, so the badge lies over the text.
                paintLineBadge(
                        canvas,
                        control,
                        lineIndex,
                        theme);
            }
        }
        // Pops the bounds clip, matching the first push.
        canvas.popClip();
    }

    /**
     * Without line highlighting every segment is plain; otherwise keyless segments are styled by
     * kind, and keyed ones by focus, default or active, checked in that order.
     */
    private static Paint chooseLineStyle(
            TextLineControl control,
            int index,
            ItemStyles styles,
            boolean specialsHighlighted,
            int defaultSpecialKey,
            int defaultSpecificKey) {
        if (!specialsHighlighted) {
            return styles.getPlainStyle();
        }
        int key = control.getSegmentKey(index);
        if (key == -1) {
            return styles.selectStyle(
                    control.getSegmentKind(index),
                    true);
        }
        // The specific key is checked before the special one, so a key equal to both gets the
        // focus style.
        if (key == defaultSpecificKey) {
            return styles.getFocusStyle();
        }
        if (key == defaultSpecialKey) {
            return styles.getDefaultStyle();
        }
        return styles.getActiveStyle();
    }

    /**
     * Paints backgrounds for non-empty visible segments whose key equals specialKey; -1 means no
     * key, so nothing is painted.
     */
    private static void paintHighlightedLines(
            Canvas canvas,
            TextLineControl control,
            ThemeSheet theme,
            int padding,
            int specialKey,
            int firstIndex,
            int lastIndex) {
        if (specialKey == -1) {
            return;
        }
        for (int i = firstIndex; i < lastIndex; i++) {
            if ((control.getSegmentLength(i) != 0)
                    && (control.getSegmentKey(i) == specialKey)) {

                paintLineBackground(canvas, control, i, theme, padding);
            }
        }
    }

    /**
     * Fills a rounded box from the segment's top (baseline minus ascent) for its height; padding 8
     * widens a 50-wide segment by 2 each side to 54.
     */
    private static void paintLineBackground(
            Canvas canvas,
            TextLineControl control,
            int index,
            ThemeSheet theme,
            int padding) {
        int lineWidth = control.getSegmentWidth(index);
        // Segments with no width get no background.
        if (lineWidth <= 0) {
            return;
        }

        int expansion = padding / paddingDivisor;
        int badgeX = control.getSegmentX(index) - expansion;
        int badgeWidth = lineWidth + 2 * expansion;
        int badgeY = control.getSegmentBaseline(index) - control.getSegmentAscent(index);
        int badgeHeight = control.getSegmentHeight(index);
        Rect badgeBounds = new Rect(
                badgeX,
                badgeY,
                badgeWidth,
                badgeHeight);

        Color badgeFill = (Color) theme.get(
                StyleKeys.HIGHLIGHT_FILL);
        int radius = theme.get(StyleKeys.CORNER_RADIUS);
        canvas.fillRoundRect(badgeBounds, radius, badgeFill);
    }

    /**
     * Uses the same segment box as paintLineBackground but without horizontal expansion, rounded
     * by the theme's accent radius.
     */
    private static void paintLineBadge(
            Canvas canvas,
            TextLineControl control,
            int index,
            ThemeSheet theme) {
        int lineWidth = control.getSegmentWidth(index);
        if (lineWidth <= 0) {
            return;

        }

        int badgeX = control.getSegmentX(index);
        int lineBottom = control.getSegmentBaseline(index);
        int ascent = control.getSegmentAscent(index);
        int lineHeight = control.getSegmentHeight(index);
        Rect outerBounds = new Rect(
                badgeX,
                lineBottom - ascent,
                lineWidth,
                lineHeight);

        int accentRadius = theme
                .get(
                        StyleKeys.ACCENT_RADIUS);
        BadgeSkin
                .paintBadge(canvas, outerBounds, accentRadius);
    }

}
