/*
 * Paints a player card as a narrow rounded colour stripe at the left, inset from the card's edges,
 * with a name line and a clock line of text to its right, and reports a fixed theme-scaled size
 * when measured. During rendering, applyRender first calls paintLabel to draw the card's frame,
 * outlined in the focus-ring colour while the card is active, and then paintCard draws the stripe
 * and the text over it. The stripe and text colours follow the card's state: dark or light piece,
 * active or not, low on time, and blink phase. The plain paint entry point draws only the control
 * border through paintFrame.
 */
package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.RenderContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.Skin;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.SkinKind;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontMetrics;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.GradientDirection;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.LinearGradient;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.RenderSnapshot;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ColorMath;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetricsSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;
import BoardGames.UserInterface.Themes.SeatInk;

/**
 * Skin for {@link PlayerCardAccessor}: paints the card's coloured stripe, its
 * frame and its two lines of text.
 */
final class CardSkin
        extends Skin<PlayerCardAccessor>
        implements ControlRenderer {

    /**
     * Base width and height of the card in unscaled units; measure passes both through
     * ThemeMetricsSpec.scale before applying the constraints.
     */
    static final int WIDTH = 160;
    static final int HEIGHT = 72;
    /**
     * After scaling, this is used as the stripe's width, and again as part of the text's left
     * offset so the text starts past the stripe.
     */
    static final int CORNER_RADIUS = 9;
    /**
     * Scaled gap between the card's edges and the stripe, taken from both top and bottom, so the
     * stripe height is the card height minus twice this.
     */
    static final int INSET = 7;
    /**
     * Percentage of the stripe's height covered by the gloss overlay on dark stripes.
     */
    static final int HIGHLIGHT_PERCENT = 55;
    /**
     * After scaling, the corner radius of the stripe's rounded rectangle and of the gloss clip.
     */
    static final int BORDER_WIDTH = 8;
    /**
     * Alpha, out of 255, at the top of the gloss gradient; it fades to 0 at the bottom of the bar.
     */
    static final int HIGHLIGHT_ALPHA = 90;
    /**
     * Weight, over PERCENT_SCALE, for blending an inactive stripe's colour with the theme's
     * surface colour.
     */
    static final int FADE_PERCENT = 55;
    static final int PERCENT_SCALE = 100;
    /**
     * Ratio 16/26 applied to the secondary font size to shrink the clock text of an inactive card.
     */
    static final int MEASURE_NUMERATOR = 16;
    static final int MEASURE_DENOMINATOR = 26;
    /**
     * Weight, over PERCENT_SCALE, for blending the accent and danger colours on the off phase of a
     * low-time blink.
     */
    static final int LABEL_PERCENT = 55;

    CardSkin() {
        super(SkinKind.CARD);
    }

    /**
     * Returns the scaled WIDTH by HEIGHT, limited by the hint; the card's text and state do not
     * change the size.
     */
    public Size measure(PlayerCardAccessor control,
                                LayoutContext context,
                                Constraints hint) {
        ThemeSheet theme = context.theme();
        return hint.constrain(
                ThemeMetricsSpec.scale(theme, WIDTH),
                ThemeMetricsSpec.scale(theme, HEIGHT)
        );
    }

    /**
     * Draws the stripe and then the text, each from the current bounds and the active theme; the
     * colour argument is not read. Empty bounds draw nothing.
     */
    protected void paintCard(PlayerCardAccessor control,
                                         PaintContext graphics,
                                         Color ignored) {
        Rect bounds = control.bounds();
        if (bounds.isEmpty()) {
            return;
        }
        ThemeSheet theme = graphics.environment().activeTheme();
        drawBackground(control, graphics, theme, bounds);
        drawDetails(control, graphics, theme, bounds);
    }

    /**
     * Worked at scale 1 on a 160 by 72 card: inset 7 and stripe width 9 give a 9 by 58 stripe at
     * (x+7, y+7), since 72 minus 2 times 7 is 58.
     */
    private static void drawBackground(PlayerCardAccessor control,
                                                   PaintContext graphics,
                                                   ThemeSheet theme,
                                                   Rect bounds) {
        int inset = ThemeMetricsSpec.scale(theme, INSET);
        int radius = ThemeMetricsSpec.scale(theme, CORNER_RADIUS);
        int borderWidth = ThemeMetricsSpec.scale(theme, BORDER_WIDTH);
        // Clamped at zero, so a card shorter than twice the inset yields an empty stripe, which
        // the check below skips, instead of a negative height.
        int inner = Math.max(0, bounds.height() - inset * 2);
        Rect rect = new Rect(
                bounds.x() + inset,
                bounds.y() + inset,
                radius,
                inner
        );
        if (rect.isEmpty()) {
            return;
        }
        // Dark pieces get the ink colour and light pieces the paper colour; every later colour on
        // the stripe is derived from this base.
        Color base = control.isDarkPiece()
                ? ChartColors.INK_COLOR
                : ChartColors.PAPER_COLOR;
        // An inactive card is blended toward the theme surface with weight 0.55, so the waiting
        // player's stripe looks faded.
        if (!control.isActive()) {
            Color surface = (Color) theme.get(ThemeKeys.SURFACE_COLOR);
            base = ColorMath.blend(base, surface, FADE_PERCENT / (float) PERCENT_SCALE);
        }
        // Compact themes get a flat fill and a one-pixel theme border, and return before the
        // gradient, the gloss and the state-based border.
        if (FrameRenderer.isCompactTheme(theme)) {
            graphics.fillRoundRect(rect, borderWidth, base);
            Color compactBorder =
                    (Color) theme.get(ThemeKeys.BORDER_COLOR);
            graphics.strokeRoundRect(rect, borderWidth, compactBorder, 1);
            return;
        }
        // The vertical gradient runs from a 22% lighter top to a 16% darker bottom of the same
        // base colour.
        Color highlight = ColorMath.lighten(base, 0.22F);
        Color shadow = ColorMath.darken(base, 0.16F);
        LinearGradient fill = new LinearGradient(
                highlight,
                shadow,
                GradientDirection.VERTICAL
        );
        graphics.fillRoundRectGradient(rect, borderWidth, fill);
        // Darkness is tested on the base after any fading, so an inactive dark stripe blended
        // toward a light surface may lose the gloss and the lightened border.
        boolean darkBase = ColorMath.isDark(base);
        if (darkBase) {
            drawHighlight(graphics, rect, borderWidth);
        }
        // A dark stripe gets a border 30% lighter than its base so the edge stays visible; a light
        // stripe uses the theme border colour.
        Color border = darkBase
                ? ColorMath.lighten(base, 0.3F)
                : (Color) theme.get(ThemeKeys.BORDER_COLOR);
        graphics.strokeRoundRect(rect, borderWidth, border, 1);
    }

    // Glossy white fade over the upper part of a dark stripe.
    private static void drawHighlight(PaintContext graphics,
                                              Rect rect,
                                              int radius) {
        // Integer maths truncates: a 58-pixel stripe gives 58 times 55 over 100, a 31-pixel bar; a
        // stripe under 2 pixels tall gives 0 and draws nothing.
        int barHeight = rect.height() * HIGHLIGHT_PERCENT / PERCENT_SCALE;
        if (barHeight <= 0) {
            return;
        }
        Color overlayTop = Color.rgba(
                255,
                255,
                255,
                HIGHLIGHT_ALPHA
        );
        Color overlayBottom = Color.rgba(255, 255, 255, 0);
        LinearGradient overlay = new LinearGradient(
                overlayTop,
                overlayBottom,
                GradientDirection.VERTICAL
        );
        Rect area = new Rect(
                rect.x(),
                rect.y(),
                rect.width(),
                barHeight
        );
        // The rounded clip trims the square-cornered bar to the stripe's corners; this push must
        // be matched by the pop below to restore the previous clip.
        graphics.pushRoundClip(rect, radius);
        graphics.fillRectGradient(area, overlay);
        graphics.popClip();
    }

    /**
     * Draws the name on the first line and the clock on the second, both starting right of the
     * stripe and clipped to the area between the stripe and the right spacing.
     */
    private static void drawDetails(PlayerCardAccessor control,
                                            PaintContext graphics,
                                            ThemeSheet theme,
                                            Rect bounds) {
        Font nameFont = (Font) theme.get(ThemeKeys.PRIMARY_FONT);
        Font clockFont = (Font) theme.get(ThemeKeys.SECONDARY_FONT);
        // An inactive card's clock uses the secondary font shrunk by scaleFont; an active one uses
        // it at full size.
        Font smallFont = control.isActive()
                ? clockFont
                : scaleFont(clockFont);
        int inset = ThemeMetricsSpec.scale(theme, INSET);
        int radius = ThemeMetricsSpec.scale(theme, CORNER_RADIUS);
        Integer padding = theme.get(ThemeKeys.PADDING);
        // Text starts after the inset, the stripe width and the theme padding; for example, with
        // padding 4 and spacing 4 at scale 1 on a 160-wide card, textX is x+20 and textWidth is
        // 160 minus 20 minus 4, so 136.
        int textX = bounds.x() + inset + radius + padding;
        Integer rightPadding = theme.get(ThemeKeys.SPACING);
        int textWidth = bounds.width() - (textX - bounds.x()) - rightPadding;
        if (textWidth <= 0) {
            return;
        }
        Rect textBounds = new Rect(
                textX,
                bounds.y(),
                textWidth,
                bounds.height()
        );
        if (textBounds.isEmpty()) {
            return;
        }
        // Skips all text layout when the text area lies wholly outside the current clip.
        if (!graphics.intersectsClip(textBounds)) {
            return;
        }
        // Clipping keeps long names or clock strings from drawing past the right spacing; no early
        // return sits between this push and the matching pop.
        graphics.pushClip(textBounds);
        FontMetrics metrics = graphics.fontMetrics();
        int topPadding = theme.get(ThemeKeys.SPACING);
        // Baseline of the name: one spacing below the card top, plus the name font's ascent.
        int nameY = bounds.y()
                + topPadding
                + metrics.ascent(nameFont);
        Color nameColor = control.isActive()
                ? (Color) theme.get(ThemeKeys.TEXT_COLOR)
                : SeatInk.resolveSeatInk(theme);
        drawText(
                graphics,
                control.getName(),
                textX,
                nameY,
                nameFont,
                nameColor
        );
        // The second baseline sits below the full name line height plus a second spacing gap, then
        // adds the small font's ascent.
        int smallY = bounds.y()
                + topPadding
                + metrics.lineHeight(nameFont)
                + topPadding
                + metrics.ascent(smallFont);
        Color smallColor = colorFor(control, theme);
        drawText(
                graphics,
                control.getClock(),
                textX,
                smallY,
                smallFont,
                smallColor
        );
        graphics.popClip();
    }

    /**
     * Rounds size times 16/26 to the nearest whole number and never goes below 1; for example 13
     * becomes 8, 26 becomes 16, and 1 stays 1 because 0.62 rounds to 1.
     */
    static Font scaleFont(Font font) {
        long scaled = Math.max(
                1L,
                Math.round(font.size() * (double) MEASURE_NUMERATOR / MEASURE_DENOMINATOR)
        );
        return new Font(
                font.family(),
                scaled,
                font.style()
        );
    }

    /**
     * The checks are ordered: an inactive card always takes seat ink, an active card with time
     * left takes the text colour, and only an active low-time card blinks.
     */
    static Color colorFor(PlayerCardAccessor control,
                                                      ThemeSheet theme) {
        if (!control.isActive()) {
            return SeatInk.resolveSeatInk(theme);
        }
        if (!control.isLowTime()) {
            return (Color) theme.get(ThemeKeys.TEXT_COLOR);
        }
        Color base = (Color) theme.get(ThemeKeys.ACCENT_COLOR);
        // On the blink's on phase the clock shows the plain accent; on the off phase it shows
        // accent blended with danger at weight 0.55, so the text alternates between the two.
        if (control.isBlinkOn()) {
            return base;
        }
        Color danger = (Color) theme.get(ThemeKeys.DANGER_COLOR);
        return ColorMath.blend(base, danger, LABEL_PERCENT / (float) PERCENT_SCALE
        );
    }

    /**
     * Empty strings are skipped before any layout work; otherwise the text is laid out unstyled
     * and drawn with its baseline at the given y.
     */
    private static void drawText(PaintContext graphics,
                                         String text,
                                         int x,
                                         int baseline,
                                         Font font,
                                         Color color) {
        if (text.isEmpty()) {
            return;
        }
        StyledText attributed = StyledText.plain(text);
        var layout = graphics.layoutText(attributed);
        graphics.drawText(
                layout,
                x,
                baseline,
                font,
                color
        );
    }

    protected boolean isActive(PlayerCardAccessor control) {
        return control.isActive();
    }

    /**
     * Draws the frame at the theme corner radius, outlined in the focus-ring colour when active
     * and plain otherwise, then returns the border colour the frame renderer resolves for that
     * same active state.
     */
    public Color paintLabel(
            PlayerCardAccessor control,
            PaintContext graphics) {
        ThemeSheet theme = graphics.environment().activeTheme();
        Rect bounds = control.bounds();
        Integer cornerRadius = theme.get(ThemeKeys.CORNER_RADIUS);
        if (control.isActive()) {
            Color focusColor = theme
                    .get(ThemeKeys.FOCUS_RING)
                    .color();
            FrameRenderer.drawOutlinedFrame(
                    graphics,
                    bounds,
                    cornerRadius,
                    focusColor
            );
        } else {
            FrameRenderer.drawFrame(graphics, bounds, cornerRadius);
        }
        return FrameRenderer.resolveBorderColor(theme, control.isActive());
    }

    public void paintWithColor(
            PlayerCardAccessor control,
            PaintContext graphics,
            Color color) {
        paintCard(control, graphics, color);
    }

    /**
     * Draws only the control border at the theme corner radius, not the stripe or the text.
     */
    public void paintFrame(
            PlayerCardAccessor control,
            PaintContext graphics) {
        ThemeSheet theme = graphics.environment().activeTheme();
        FrameRenderer.drawControlBorder(
                graphics,
                control,
                control.bounds(),
                theme.get(ThemeKeys.CORNER_RADIUS)
        );
    }

    /**
     * This and the bridges below cast the generic control to the card type, so passing any other
     * kind of control throws ClassCastException.
     */
    protected boolean isActiveFor(Control control) {
        return isActive((PlayerCardAccessor) control);
    }

    @Override
    public void paint(Control control, PaintContext graphics) {
        // The generic paint draws just the frame; the stripe and text are drawn only through
        // paintWithColor or applyRender.
        paintFrame((PlayerCardAccessor) control, graphics);
    }

    @Override
    public void paintWithColor(Control control, PaintContext graphics, Color color) {
        paintWithColor((PlayerCardAccessor) control, graphics, color);
    }

    @Override
    public Color paintLabel(Control control, PaintContext graphics) {
        return paintLabel((PlayerCardAccessor) control, graphics);
    }

    /** The card paints in one step, so there is no snapshot to build. */
    @Override
    public RenderSnapshot buildRender(Control control, RenderContext context) {
        return null;
    }

    /** Paints the card's label frame, then its stripe and text on top of it. */
    @Override
    public void applyRender(Control control, RenderContext context, RenderSnapshot render) {
        PlayerCardAccessor card = (PlayerCardAccessor) control;
        paintCard(card, context, paintLabel(card, context));
    }

    /** The card keeps nothing between paints. */
    @Override
    public void releaseRender(Control control, RenderContext context) {
    }
}
