package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.ControlSkin;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.SkinStyle;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontMetrics;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextRun;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ColorMath;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetricsSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;
import BoardGames.UserInterface.Components.ControlRenderer;
import BoardGames.UserInterface.Components.FrameRenderer;

/**
 * Skin of a {@link ButtonAdapter} messages-panel entry: a filled row with
 * a hairline border, the entry title on the left and its time text on the
 * right. Compact themes get a tinted highlight and a divider instead of
 * the fill and border. Every dimension comes from theme metrics and fonts.
 */
final class InboxEntrySkin extends ControlSkin<ButtonAdapter>
    implements ControlRenderer {
    /** Horizontal gap around each label, in theme metric units. */
    static final int PADDING = 8;
    /** Vertical gap around the row content, in theme metric units. */
    static final int GAP = 5;
    /** Hairline border width. */
    static final int BORDER_WIDTH = 1;

    /** Maximum entry width. */
    static final int MAX_WIDTH = 620;

    /** Content inset, in theme metric units. */
    static final int INNER_PADDING = 8;

    /** Share of the accent blended into a selected entry's fill. */
    private static final float SELECTED_TINT = 0.12F;

    /** Share of the accent blended into a selected entry's outer fill. */
    private static final float PRESSED_TINT = 0.05F;

    /** Strength of the accent tint on a selected compact row. */
    private static final int FOCUS_COLOR_INDEX = 31;

    /**
     * Creates the skin of an inbox entry.
     */
    InboxEntrySkin() {
        // FLAT is passed to the base skin; the row's fill and border are painted here in paintRow.
        super(SkinStyle.FLAT);
    }

    public Size measure(
        ButtonAdapter entry, LayoutContext context,
        Constraints constraints) {
        // The entry decides its own size; the skin adds nothing to it.
        return entry.measure(context, constraints);
    }

    protected void paintRow(
        ButtonAdapter entry, PaintContext graphics,
        Color foreground) {
        // Empty bounds paint nothing: no fill, no border and no text.
        Rect bounds = entry.getEntryBounds();
        if (bounds.isEmpty()) {
            return;
        }

        ThemeSheet theme = graphics.getEnvironment().activeTheme();
        Font font = bodyFont(theme);
        FontMetrics metrics = graphics.fontMetrics();
        // The row height uses paddedHeight, the same helper computeHeight uses, so the painted row
        // matches the measured one. Example: a 17-pixel line with GAP scaled to 5 gives 17 + 2 * 5
        // = 27.
        int lineHeight = paddedHeight(theme, metrics.lineHeight(font));

        Color accent = (Color) theme.get(StyleKeys.ACCENT_COLOR);
        Color fillColor = (Color) theme.get(StyleKeys.SURFACE_COLOR);
        Color borderColor = (Color) theme.get(StyleKeys.FRAME_COLOR);
        boolean selected = entry.isSelected();
        if (selected) {
            // Selection blends the accent into the entry fill and,
            // more faintly, into the outer fill.
            fillColor = ColorMath.blend(fillColor, accent,
                SELECTED_TINT);
            borderColor = ColorMath.blend(borderColor, accent,
                PRESSED_TINT);
        }

        boolean compact = FrameRenderer.isCompactTheme(theme);

        // -- Fill: the whole outer extent, except on compact themes. --
        if (!compact) {
            // The outer fill goes first, so the entry rectangle painted after it covers it. Only
            // the part of the bounds below the line-height row keeps this outer color.
            graphics.fillRect(bounds, borderColor);
        }

        int ox = bounds.left();
        int oy = bounds.top();
        int w = bounds.width();
        // The row uses the padded line height, not the bounds' height, so any extra height in the
        // bounds stays outside entryRect.
        int h = lineHeight;

        Rect entryRect =
            new Rect(ox, oy, w, h);

        if (compact) {
            // Compact themes get a highlight and divider instead of
            // the fill and border.
            paintHighlight(graphics, theme, bounds, entryRect, selected);
        } else {
            // The border is stroked after both fills, so neither fill covers it.
            graphics.fillRect(entryRect, fillColor);

            // -- Hairline border around the outer extent --
            graphics.strokeRect(bounds, (Color) theme.get(StyleKeys.BORDER_COLOR),
                BORDER_WIDTH);
        }

        // -- Left label --
        int padding = ThemeMetricsSpec.scale(theme, PADDING);
        int gap = ThemeMetricsSpec.scale(theme, GAP);
        // The baseline is one scaled GAP below the top plus the font ascent, so the text's top
        // edge sits on the top padding.
        int baselineY = oy + gap
            + metrics.ascent(font);
        graphics.drawText(TextRun.of(entry.title()),
            ox + padding, baselineY, font,
            (Color) theme.get(StyleKeys.TEXT_COLOR));

        // -- Right column, right-aligned time text --
        Font timeFont = (Font) theme.get(StyleKeys.CAPTION_FONT);
        TextRun timeText = TextRun.of(entry.tooltip());
        int timeWidth = graphics.measureText(timeText, timeFont);
        // The time text is right-aligned by subtracting its measured width. With w = 300, padding
        // 8 and a 40-pixel time text, drawing starts at ox + 252.
        graphics.drawText(timeText,
            ox + w - padding - timeWidth, baselineY,
            timeFont, (Color) theme.get(StyleKeys.SECONDARY_TEXT_COLOR));
    }

    /**
     * Paints the compact-theme row decoration: a selected row gets an
     * accent tint over its content area inside a rounded clip of the
     * outer bounds, and every row gets a one-pixel divider along the
     * bottom of its content area.
     *
     * @param graphics the per-paint graphics.
     * @param theme the active theme sheet.
     * @param outer the row's full outer bounds.
     * @param entryRect the content area.
     * @param selected whether the row is selected.
     */
    private static void paintHighlight(
        PaintContext graphics, ThemeSheet theme,
        Rect outer, Rect entryRect,
        boolean selected) {
        if (selected) {
            int ringWidth = theme.get(
                StyleKeys.FOCUS_RING_WIDTH);
            Color ringTint =
                ColorMath.withAlpha(
                    FrameRenderer.getAccentColor(theme),
                    FOCUS_COLOR_INDEX);
            // The clip is popped right after the fill, so later painting is not confined to this
            // row.
            graphics.pushRoundedClip(outer, ringWidth);
            graphics.fillRect(entryRect, ringTint);
            graphics.popClip();
        }
        Color mutedEdge = FrameRenderer.getMutedColor(theme);
        int dividerLeft = entryRect.left();
        int dividerWidth = entryRect.width();
        // The divider is the last pixel row inside entryRect (top + height - 1), so it never
        // paints below the content area.
        int dividerY = entryRect.top()
            + entryRect.height() - 1;
        graphics.fillRect(
            new Rect(dividerLeft, dividerY,
                dividerWidth, 1),
            mutedEdge);
    }

    /**
     * Paints the entry's control surface and returns the text color for
     * its current state.
     */
    public Color paintEntryBackground(
        ButtonAdapter entry, PaintContext graphics) {
        ThemeSheet theme = graphics.getEnvironment().activeTheme();
        FrameRenderer.paintControlSurface(graphics, entry.getEntryBounds(),
            theme.get(StyleKeys.FOCUS_RING_WIDTH));
        // The surface covers the full entry bounds, and the returned text color follows the
        // interaction state.
        return FrameRenderer.getTextColor(theme, entry.getInteractionState());
    }

    public void paintEntry(
        ButtonAdapter entry, PaintContext graphics, Color foreground) {
        paintRow(entry, graphics, foreground);
    }

    /**
     * Draws the focus border around the entry's bounds, in
     * {@link StyleKeys#FOCUS_RING_WIDTH} thickness.
     */
    public void drawFocusRing(
        ButtonAdapter entry, PaintContext graphics) {
        ThemeSheet theme = graphics.getEnvironment().activeTheme();
        int borderWidth = theme.get(
            StyleKeys.FOCUS_RING_WIDTH);
        FrameRenderer.drawControlBorder(
            graphics, entry, entry.getEntryBounds(),
            borderWidth);
    }

    /**
     * Height of one entry: a line of the body font plus the vertical
     * padding.
     */
    static int computeHeight(LayoutContext context) {
        ThemeSheet theme = context.getTheme();
        Font font = bodyFont(theme);
        // Keep this in step with paintRow, which gets its row height from the same font through
        // paddedHeight.
        return paddedHeight(theme,
            context.getFontMetrics().lineHeight(font));
    }

    /** Line height plus the vertical padding on both sides. */
    private static int paddedHeight(
        ThemeSheet theme, int lineHeight) {
        // The padding sits above and below the line, hence the factor of 2.
        return lineHeight + 2
            * ThemeMetricsSpec.scale(theme, GAP);
    }

    /** The entry's body font, derived from the theme's caption font. */
    static Font bodyFont(ThemeSheet theme) {
        Font slot = (Font) theme.get(StyleKeys.CAPTION_FONT);
        return new FontBuilder(slot)
            .build();
    }

    @Override
    public void drawFocus(Control control, PaintContext graphics) {
        // Each of these casts throws ClassCastException if this skin is bound to a control other
        // than a ButtonAdapter.
        drawFocusRing((ButtonAdapter) control, graphics);
    }

    @Override
    public void paintContent(Control control, PaintContext graphics,
        Color foreground) {
        paintEntry((ButtonAdapter) control, graphics, foreground);
    }

    @Override
    public Color paintBackground(Control control,
        PaintContext graphics) {
        return paintEntryBackground((ButtonAdapter) control, graphics);
    }

}
