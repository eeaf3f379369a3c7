package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlRenderer;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeConstraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.RenderColor;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.Colors;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

import BoardGames.UserInterface.Themes.ThemeColors;

/**
 * Paints the spinner: a square circle centered in the assigned region, filled with a blend of two theme colors,
 * then {@value #DOT_COUNT} arcs of {@value #DOT_STEP_ANGLE} degrees each, starting at the spinner's angle and
 * fading in alpha from {@value #MAX_ALPHA} to {@value #MIN_ALPHA}.
 */
final class ThinkingSpinnerRenderer implements ControlRenderer<ThinkingSpinner>
{

    /**
     * The preferred side of the spinner in pixels.
     */
    static final int ICON_SIZE = 18;

    /**
     * The amount by which the circle's diameter is kept below the smaller side of the region.
     */
    static final int MIN_PADDING = 4;

    /**
     * The minimum diameter of the circle, unless the region itself is smaller.
     */
    static final int MIN_DOT_SIZE = 8;

    /**
     * The angle in degrees that all dots span together.
     */
    static final int START_ANGLE = 270;

    /**
     * The number of dots on the circle.
     */
    static final int DOT_COUNT = 5;

    /**
     * The angular distance between the consecutive dots in degrees.
     */
    static final int DOT_STEP_ANGLE = 54;

    /**
     * The overall alpha of the brightest (first painted) dot.
     */
    static final int MAX_ALPHA = 255;

    /**
     * The overall alpha of the darkest (last painted) dot.
     */
    static final int MIN_ALPHA = 90;

    /**
     * The outline width of the background circle.
     */
    static final int STROKE_WIDTH = 2;

    /**
     * Passed as the last argument of every arc that is painted.
     */
    static final int ALPHA_STEP = 24;

    /**
     * The extent in degrees of the arc drawn over the dots at the spinner's angle.
     */
    static final int STROKE_STEP = 1;

    /**
     * The blend of the two background theme colors, in percent.
     */
    static final int BLEND_PERCENT = 50;

    @Override
    public Size preferredSize(final ThinkingSpinner spinner,
                              final LayoutContext hints,
                              final SizeConstraints sizes)
    {
        return sizes.constrain(ICON_SIZE, ICON_SIZE);
    }

    @Override
    public void paint(final ThinkingSpinner spinner,
                      final PaintContext context)
    {
        final Rect region = spinner.getBounds();
        if (region.isEmpty())
        {
            return;
        }

        final Rect circle = computeDotBounds(region);
        if (circle.isEmpty())
        {
            return;
        }

        final ThemeSheet theme = context.getStyle().getThemeSheet();
        drawBackground(context, theme, circle);

        final RenderColor dotBase = ThemeColors.fromTheme(theme);
        final int angle = spinner.getAngle();
        for (int i = 0; i < DOT_COUNT; i++)
        {
            context.fillArc(circle, -angle + i * DOT_STEP_ANGLE, DOT_STEP_ANGLE,
                    Colors.withAlpha(dotBase, dotAlpha(i)), ALPHA_STEP);
        }

        context.drawArc(circle, -angle, STROKE_STEP, dotBase, STROKE_WIDTH);
    }

    /**
     * Derives the bounds of the dots' circle, centered inside the region and kept square.
     *
     * @param region the assigned layout region
     *
     * @return the circle bounds
     */
    static Rect computeDotBounds(final Rect region)
    {
        final int width = region.getWidth();
        final int height = region.getHeight();
        final int smallerSide = Math.min(width, height);
        final int span = Math.max(MIN_DOT_SIZE, smallerSide - MIN_PADDING);
        final int diameter = span > smallerSide ? smallerSide : span;

        final int leftPad = (width - diameter) / 2;
        final int topPad = (height - diameter) / 2;

        final int circleX = region.getX() + leftPad;
        final int circleY = region.getY() + topPad;
        return new Rect(circleX, circleY, diameter, diameter);
    }

    /**
     * Derives the overall alpha of the {@code index}-th dot.
     *
     * @param index the painted position of the dot
     *
     * @return the alpha in the range [{@value #MIN_ALPHA}, {@value #MAX_ALPHA}]
     */
    static int dotAlpha(final int index)
    {
        return MAX_ALPHA - (MAX_ALPHA - MIN_ALPHA) * index / (DOT_COUNT - 1);
    }

    /**
     * Paints the circle with an even blend of two theme colors.
     *
     * @param context the rendering context
     * @param theme   the active theme sheet
     * @param circle  the circle bounds
     */
    private static void drawBackground(final PaintContext context,
                                       final ThemeSheet theme,
                                       final Rect circle)
    {
        final RenderColor tint = Colors.blend(
                (RenderColor) theme.get(StyleKeys.SURFACE),
                (RenderColor) theme.get(StyleKeys.ACCENT), 0.5f);
        context.drawOval(circle, tint, STROKE_WIDTH);
    }
}
