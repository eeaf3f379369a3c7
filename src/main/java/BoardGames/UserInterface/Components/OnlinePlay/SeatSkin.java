/*
 * Draws a theme-scaled tile for a SeekSettingsView: a colored square with a pawn glyph at its left
 * edge, then up to three lines of text to its right. computeSize scales the 164 by 92 base size by
 * the theme, and the size hint resolves it. Painting runs as a framed background, then an overlay
 * that draws the square and labels, then a focus outline. Square and glyph colors swap between the
 * paper and ink colors depending on whether the view's style class ends with ".white".
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.SkinKind;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.ControlSkin;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.SkinUtils;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlPainter;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeHint;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontStyle;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextMetrics;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextValue;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StateFill;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetricsSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.FillStyle;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StrokeStyle;
import BoardGames.UserInterface.Components.ChartColors;
import BoardGames.UserInterface.Components.ControlRenderer;
import BoardGames.UserInterface.Components.FrameRenderer;

final class SeatSkin extends ControlSkin<SeekSettingsView> implements ControlRenderer {
    /**
     * Base tile size in theme units before ThemeMetricsSpec scaling.
     */
    static final int WIDTH = 164;
    static final int HEIGHT = 92;

    /**
     * Used as the width of the pawn square; PADDING is then added before the text column.
     */
    private static final int INNER_GAP = 28;
    private static final int PADDING = 14;

    private static final String WHITE_PAWN_GLYPH = "♙";
    private static final String BLACK_PAWN_GLYPH = "♟";

    private static final int LABEL_SIZE = 18;

    SeatSkin() {
        super(SkinKind.TILE);
    }

    public Size computeSize(SeekSettingsView view, LayoutContext context, SizeHint hint) {
        ThemeSheet sheet = context.theme();
        return hint.resolve(ThemeMetricsSpec.scale(sheet, WIDTH), ThemeMetricsSpec.scale(sheet, HEIGHT));
    }

    protected void drawSeat(SeekSettingsView view, ControlPainter renderer, Paint bounds) {
        Rect r = view.bounds();
        // An empty tile draws nothing, so no clip is pushed.
        if (r.isEmpty())
            return;
        ThemeSheet sheet = renderer.context().theme();
        drawSquare(view, renderer, sheet, r);
        drawLabels(view, renderer, sheet, r);
    }

    private static void drawSquare(SeekSettingsView v, ControlPainter renderer, ThemeSheet sheet, Rect r) {
        // A style class id ending in ".white" gets a paper square with an ink pawn; any other id
        // gets the inverse.
        boolean isWhite = v.styleClass().id().endsWith(".white");
        Paint pawnColor = isWhite ? ChartColors.PAPER_COLOR : ChartColors.INK_COLOR;

        int square_size = r.height();
        int x = r.x();
        int y = r.y();

        // The square is as tall as the tile and INNER_GAP wide after scaling, for example 28 by 92
        // at scale 1.
        int square_area_width = ThemeMetricsSpec.scale(sheet, INNER_GAP);
        Rect square = new Rect(x, y, square_area_width, square_size);

        if (square.isEmpty())
            return;
        // Compact themes clip to the tile's rounded corners so the square does not paint past
        // them; others use a plain rectangular clip.
        if (FrameRenderer.isCompactTheme(sheet))
            renderer.pushRoundedClip(r, sheet.get(StyleKeys.CORNER_RADIUS).intValue());
        else
            SkinUtils.pushClip(renderer, r);
        renderer.fill(square, pawnColor);
        drawPawn(renderer, sheet, square, isWhite);
        // Pops the clip pushed above; it is reached only after a push, since the empty-square
        // return happens first.
        renderer.restore();
    }

    private static void drawPawn(ControlPainter renderer, ThemeSheet sheet, Rect square, boolean isWhite) {
        // The glyph uses the theme's base font family at the scaled LABEL_SIZE, in regular style.
        String fontFamily = ((FontSpec) sheet.get(StyleKeys.BASE_FONT)).family();
        int pawnFontSize = ThemeMetricsSpec.scale(sheet, LABEL_SIZE);
        FontSpec font = new FontSpec(fontFamily, pawnFontSize, FontStyle.REGULAR);
        TextValue text = TextValue.of(isWhite ? WHITE_PAWN_GLYPH : BLACK_PAWN_GLYPH);
        int glyphWidth = renderer.textWidth(text, font);
        TextMetrics metrics = renderer.textMetrics();
        int glyphHeight = metrics.ascent(font);
        // Centers horizontally: a 28-wide square and a 12-wide glyph give an offset of 8.
        int xOffset = (square.width() - glyphWidth) / 2;
        // The baseline goes half the ascent below the square's middle, so the glyph's visible
        // height is centered: height 92 and ascent 14 give 53.
        int yOffset = (square.height() + glyphHeight) / 2;

        int glyphX = square.x() + xOffset;
        int glyphY = square.y() + yOffset;

        Paint glyphColor = isWhite ? ChartColors.INK_COLOR : ChartColors.PAPER_COLOR;
        renderer.drawText(renderer.layout(text), glyphX, glyphY, font, glyphColor);
    }

    private static void drawLabels(SeekSettingsView v, ControlPainter renderer, ThemeSheet sheet, Rect r) {
        TextMetrics metrics = renderer.textMetrics();
        FontSpec topFont = (FontSpec) sheet.get(StyleKeys.TITLE_FONT);
        FontSpec middleFont = (FontSpec) sheet.get(StyleKeys.SUBTITLE_FONT);
        FontSpec bottomFont = (FontSpec) sheet.get(StyleKeys.STATUS_FONT);
        Integer lineSpacing = sheet.get(StyleKeys.LINE_SPACING);

        int inner_width = ThemeMetricsSpec.scale(sheet, INNER_GAP);
        int padding = ThemeMetricsSpec.scale(sheet, PADDING);
        // The text column starts after the square and the padding: at scale 1, x + 28 + 14, with
        // width 164 − 42 = 122.
        int textX = r.x() + inner_width + padding;
        int textW = r.width() - inner_width - padding;
        // A tile too narrow to leave room after the square draws no labels.
        if (textW <= 0)
            return;

        int textH = r.height();
        int textY = r.y();
        Rect textRect = new Rect(textX, textY, textW, textH);
        if (textRect.isEmpty())
            return;

        // Skips all text work when the column lies outside the area being painted.
        if (!renderer.isVisible(textRect))
            return;
        // The clip keeps long labels from spilling past the tile; each return below must restore
        // it.
        renderer.pushClip(textRect);

        // The top line's baseline is one line spacing plus its font ascent below the tile's top.
        int topBaseline = r.y() + lineSpacing + metrics.ascent(topFont);
        Paint topColor = (Paint) sheet.get(StyleKeys.TEXT_COLOR);
        drawText(renderer, v.title(), textX, topBaseline, topFont, topColor);

        // The middle line starts a full top-font line height below the top spacing, so the two
        // lines cannot overlap whatever their ascents are.
        int middleTop = r.y() + lineSpacing + metrics.lineHeight(topFont);
        int middleBaseline = middleTop + metrics.ascent(middleFont);
        Paint middleColor = (Paint) sheet.get(StyleKeys.SECONDARY_TEXT_COLOR);
        drawText(renderer, v.subtitle(), textX, middleBaseline, middleFont, middleColor);

        // Without a status, only two lines are drawn, and the clip is restored before returning.
        if (!v.hasStatus()) {
            renderer.restore();
            return;
        }

        // The status line adds a further line spacing after the middle line's full height before
        // its own ascent.
        int bottomBaseline = middleTop + metrics.lineHeight(middleFont) + lineSpacing + metrics.ascent(bottomFont);
        Paint bottomColor = frameStyleFor(sheet, v.statusKind());
        drawText(renderer, v.status(), textX, bottomBaseline, bottomFont, bottomColor);
        renderer.restore();
    }

    /**
     * Empty strings are skipped, so an empty title or subtitle leaves a gap instead of drawing
     * anything.
     */
    private static void drawText(ControlPainter renderer, String text, int x, int baseline, FontSpec font, Paint color) {
        if (text.isEmpty())
            return;
        TextValue line = TextValue.of(text);
        renderer.drawText(renderer.layout(line), x, baseline, font, color);
    }

    /**
     * Picks the status color: highlighted and warning kinds get their theme colors, and any other
     * kind, null included, uses the normal text color.
     */
    static Paint frameStyleFor(ThemeSheet sheet, ArchivePage kind) {
        if (ArchivePage.HIGHLIGHTED.equals(kind))
            return (Paint) sheet.get(StyleKeys.HIGHLIGHT_COLOR);
        if (ArchivePage.WARNING.equals(kind))
            return (Paint) sheet.get(StyleKeys.WARNING_COLOR);
        return (Paint) sheet.get(StyleKeys.TEXT_COLOR);
    }

    @Override
    protected boolean isActive(SeekSettingsView view) {
        return view.isEnabled();
    }

    /**
     * Only a pressed view gets full opacity; otherwise 0.
     */
    @Override
    protected float opacityFor(SeekSettingsView view) {
        return view.isPressed() ? 1.0f : 0.0f;
    }

    @Override
    public Paint paintBackground(SeekSettingsView view, ControlPainter renderer) {
        ThemeSheet style = renderer.context().theme();
        Rect bounds = view.bounds();

        Integer cornerRadius = style.get(StyleKeys.CORNER_RADIUS);
        boolean focused = view.isFocused();
        boolean pressed = view.isPressed();

        // A focused, enabled tile gets the themed focused fill (or the pressed fill while pressed)
        // and a focus ring; every other case uses the generic frame with the focus and pressed
        // flags.
        if (focused && view.isEnabled()) {
            FillStyle focusedBackground = style.get(StyleKeys.FOCUSED_BACKGROUND);
            StateFill pressedBackground = style.get(StyleKeys.PRESSED_BACKGROUND);
            Paint fillColor = pressed ? pressedBackground.pressedPaint() : focusedBackground.paint();
            StrokeStyle ringStroke = style.get(StyleKeys.FOCUS_RING);
            Paint ringColor = ringStroke.paint();
            FrameRenderer.paintFocusedFrame(renderer, bounds, cornerRadius, fillColor, ringColor);
        } else
            FrameRenderer.paintFrame(renderer, bounds, cornerRadius, focused, pressed);
        // The returned paint is what the framework passes as the overlay's content argument,
        // chosen by focus alone.
        return FrameRenderer.contentPaint(style, focused);
    }

    @Override
    public void paintOverlay(SeekSettingsView view, ControlPainter renderer, Paint contentBounds) {
        drawSeat(view, renderer, contentBounds);
    }

    @Override
    public void paintFrame(SeekSettingsView view, ControlPainter renderer) {
        ThemeSheet style = renderer.context().theme();
        FrameRenderer.paintFocusOutline(renderer, view, view.bounds(),
                style.get(StyleKeys.CORNER_RADIUS));
    }
}
