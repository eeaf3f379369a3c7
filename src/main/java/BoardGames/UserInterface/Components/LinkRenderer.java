/*
 * Lays out and draws link labels. measure sizes a link from its text width plus horizontal
 * padding, and from the line height plus underline offset, underline thickness and vertical
 * padding. paint picks one colour from the link's flat, emphasised and interaction states and uses
 * it both for the text and for the underline strip. The text is fitted into a padded row that is
 * centred vertically. One shared instance is bound to the link control kind when the class loads.
 * Helper arithmetic runs in long and is clamped back to int, so large bounds or theme values do
 * not wrap.
 */
package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Link;
import ApplicationFramework.UserInterface.Toolkit.Controls.LinkView;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Renderer;
import ApplicationFramework.UserInterface.Toolkit.Controls.RendererBinding;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.FocusRing;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Extent;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontMetrics;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.InteractionColors;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.DisplayText;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.SurfaceStyle;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

/**
 * Measures and paints link controls: a single-line label, a focus ring while focused, and an
 * underline while an emphasised link is hovered.
 */
final class LinkRenderer implements Renderer<LinkView> {

    private static final RendererBinding<LinkView> RENDERER = createRenderer();
    private static final int DEFAULT_STROKE = 1;

    static RendererBinding<LinkView> getRenderer() {
        return RENDERER;
    }

    @Override
    public Size measure(LinkView control, LayoutContext context, Constraints constraints) {
        ThemeSheet sheet = context.theme();
        int padding = paddingSize(sheet);
        Extent widthExtent = constraints.horizontal();
        long width;

        Font font = labelFont(control, sheet);
        // A fixed width is used as given; otherwise the width is the text width in the label font
        // plus padding on both sides, so text 60 with padding 6 gives 72.
        if (widthExtent.isFixed()) {
            width = widthExtent.min();
            }
        else {
            width = context.textWidth(control.text(), font) + (2L * padding);
            }
        int lineHeight = context.fontMetrics().lineHeight(font);
        Integer borderWidth = sheet.get(StyleKeys.LINK_VERTICAL_PADDING);
        Integer paddingTop = sheet.get(StyleKeys.UNDERLINE_OFFSET);
        Integer paddingBottom = sheet.get(StyleKeys.UNDERLINE_THICKNESS);
        long contentHeight = (long) lineHeight + paddingTop + paddingBottom + 2L * borderWidth;
        int floor = sheet.get(StyleKeys.MIN_CONTROL_HEIGHT);
        long height = Math.max(floor, contentHeight);
        return constraints.constrain(width, height);
        }

    @Override
    public void paint(LinkView control, PaintContext canvas) {
        Rect bounds = control.bounds();
        if (bounds.isEmpty()) {
            return;
            }

        ThemeSheet theme = canvas.context().theme();
        boolean flatStyle = control.isFlat();
        boolean emphasised = control.isEmphasised();
        // This one colour is the text brush and also the underline fill below.
        Color background = chooseBackground(control, theme, flatStyle, emphasised);

        // The focus ring sits one pixel inside the bounds and is drawn before the label clip is
        // pushed, so the label row does not clip it.
        if (control.isFocused()) {
            int pressedStroke = theme.get(StyleKeys.FOCUS_RING_WIDTH);
            FocusRing.draw(canvas, insetRect(bounds, 1), pressedStroke);
            }

        Font fontKey = labelFont(control, theme);
        FontMetrics measurer = canvas.fontMetrics();
        int textHeight = measurer.lineHeight(fontKey);
        int padding = paddingSize(theme);
        int paddingTop = theme.get(StyleKeys.UNDERLINE_OFFSET);
        int paddingBottom = theme.get(StyleKeys.UNDERLINE_THICKNESS);
        // The row is as tall as the text plus the underline offset and thickness, matching
        // measure.
        Rect innerBounds = layoutLabel(bounds, padding, (long) textHeight + paddingTop + paddingBottom);
        // Returning here, before the clip is pushed, keeps pushClip and popClip paired.
        if (innerBounds.isEmpty() || !canvas.intersectsClip(innerBounds)) {
            return;
            }

        StyledText label = DisplayText.of(control.text());
        int textX = innerBounds.x();
        int textY = innerBounds.y();
        // The vertical position handed to drawText is the row top plus the font ascent.
        int textLeft = clampToInt((long) textY + measurer.ascent(fontKey));
        int availableWidth = innerBounds.width();

        canvas.pushClip(innerBounds);
        int textWidth = drawText(canvas, label, fontKey, textX, textLeft, availableWidth, background);

        boolean hovered = control.isHovered();
        // The underline strip appears only on a hovered, emphasised link that is not flat.
        boolean showUnderline = !flatStyle && emphasised && hovered;
        if (showUnderline) {
            int underlineWidth = Math.min(textWidth, availableWidth);
            int maxOverflow = Math.max(0, paddingTop);
            int shadowPlacement = Math.min(DEFAULT_STROKE, maxOverflow);
            int shadowThickness = shadowPlacement + paddingBottom;
            int shadowBottom = clampToInt((long) textY + textHeight + paddingTop - shadowPlacement);
            Rect shadowRect = new Rect(textX, shadowBottom, underlineWidth, shadowThickness);
            canvas.fillRect(shadowRect, background);

            // Outside compact themes, the upper half of the strip is then painted with the surface
            // shade.
            if (!FrameRenderer.isCompactTheme(theme)) {
                drawBorder(canvas, theme, shadowRect);
                }
            }
        // Pairs with the pushClip above; no return lies between them.
        canvas.popClip();
        }

    /**
     * measure and paint both call this, so the measured size matches the font actually drawn; the
     * strong font is used when MoveIdentity reports the text as a winner.
     */
    static Font labelFont(LinkView control, ThemeSheet sheet) {
        Font defaultKey = sheet.get(StyleKeys.LABEL_FONT);
        if (!MoveIdentity.of(control.text()).isWinner()) {
            return defaultKey;
            }
        return sheet.get(StyleKeys.STRONG_LABEL_FONT);
        }

    private static RendererBinding<LinkView> createRenderer() {
        LinkRenderer delegate = new LinkRenderer();
        return new RendererBinding<>(Link.KIND, delegate);
        }

    /**
     * The horizontal padding is the larger of the link padding and the general spacing.
     */
    private static int paddingSize(ThemeSheet sheet) {
        Integer padding = sheet.get(StyleKeys.LINK_HORIZONTAL_PADDING);
        Integer border = sheet.get(StyleKeys.SPACING);
        return Math.max(padding, border);
        }

    private static int drawText(PaintContext canvas,
            StyledText text,
            Font font,
            int x,
            int y,
            int width,
            Color brush) {
        // The text is first fitted to the available width; a fitted width of zero or less means
        // nothing is drawn, and 0 is returned.
        FittedText truncation = EllipsisTruncator.truncateToWidth(canvas, text, font, width);
        int textWidth = truncation.width();
        if (textWidth <= 0) {
            return 0;
            }
        canvas.drawText(truncation.text(), x, y, font, brush);
        return textWidth;
        }

    private static void drawBorder(PaintContext canvas,
            ThemeSheet sheet,
            Rect bounds) {
        int width = bounds.width();
        int height = bounds.height();
        // Covers the upper half of the strip, rounded down, so a strip 2 pixels tall gets 1 and a
        // strip 1 pixel tall gets none.
        int borderHeight = (height <= 0) ? 0 : height / 2;

        if ((width <= 0) || (borderHeight <= 0)) {
            return;
            }

        SurfaceStyle surface = sheet.get(StyleKeys.SURFACE);
        Paint color = surface.tones().shade();
        int x = bounds.x();
        int y = bounds.y();
        Rect rect = new Rect(x, y, width, borderHeight);
        canvas.paintRect(rect, color);
        }

    private static Color chooseBackground(LinkView control,
            ThemeSheet sheet,
            boolean flat,
            boolean emphasised) {
        // Checks run in order: flat wins, then non-emphasised links get the plain colour. Only
        // emphasised links react to press, hover or focus, using interaction colours on compact
        // themes and the active link colour elsewhere.
        if (flat) {
            return sheet.get(StyleKeys.FLAT_LINK_COLOR);
            }
        if (!emphasised) {
            return sheet.get(StyleKeys.PLAIN_LINK_COLOR);
            }
        boolean activeControl = control.isPressed() || control.isHovered() || control.isFocused();
        boolean skinTheme = activeControl && FrameRenderer.isCompactTheme(sheet);
        if (skinTheme) {
            return selectSkinBackground(control, sheet);
            }
        if (activeControl) {
            return sheet.get(StyleKeys.ACTIVE_LINK_COLOR);
            }
        return sheet.get(StyleKeys.LINK_COLOR);
        }

    private static Color selectSkinBackground(LinkView control,
            ThemeSheet sheet) {
        InteractionColors skinBrush = sheet.get(StyleKeys.LINK_INTERACTION_COLORS);
        // Pressed takes precedence; hover and focus alike get the hovered colour.
        if (control.isPressed()) {
            return skinBrush.pressed();
            }
        return skinBrush.hovered();
        }

    // Centres a row of the given height vertically inside the horizontally padded bounds.
    private static Rect layoutLabel(Rect bounds, int padding, long textHeight) {
        int width = bounds.width();
        // Bounds at x 0 with width 100 and height 30, padding 6 and a row 19 tall give left 6,
        // width 88, a top offset of 5 and height 19. A row taller than the bounds starts at the
        // top and is cut to the bounds height.
        int usableWidth = remainingSpan(width, 2L * padding);
        int left = clampToInt((long) bounds.x() + limitTo(width, padding));
        int paddedTop = limitTo(bounds.height(), Math.max(0L, (bounds.height() - textHeight) / 2L));
        int top = clampToInt((long) bounds.y() + paddedTop);
        int height = Math.toIntExact(Math.min(textHeight, remainingSpan(bounds.height(), paddedTop)));
        return new Rect(left, top, usableWidth, height);
        }

    /**
     * Shrinks the rectangle by the amount on every side without offsetting past its size or
     * leaving a negative extent.
     */
    private static Rect insetRect(Rect bounds, int amount) {
        int width = bounds.width();
        int inset = limitTo(width, amount);
        int x = clampToInt((long) bounds.x() + inset);
        int insetWidth = remainingSpan(width, 2L * amount);
        int height = bounds.height();
        int insetHeight = limitTo(height, amount);
        int y = clampToInt((long) bounds.y() + insetHeight);
        int heightRemaining = remainingSpan(height, 2L * amount);
        return new Rect(x, y, insetWidth, heightRemaining);
        }

    /**
     * Returns what is left of total after consumed, never below zero.
     */
    private static int remainingSpan(int total, long consumed) {
        return Math.toIntExact(Math.max(0L, total - consumed));
        }

    /**
     * Clamps desired into the range 0 to max.
     */
    private static int limitTo(int max, long desired) {
        return Math.toIntExact(Math.min(max, Math.max(0L, desired)));
        }

    /**
     * Saturates a long at the int limits instead of letting it wrap.
     */
    private static int clampToInt(long value) {
        if (value < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
            }
        if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
            }
        return (int) value;
        }
}
