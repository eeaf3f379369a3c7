/*
 * Draws the footer's strip at the top of its layout bounds, no taller than FOOTER_HEIGHT.
 * Measuring goes straight to the control's measureFooter, so the painter and the control report
 * the same size. Paint reads the active theme on each call to choose between the compact line and
 * the gradient strip.
 */
package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Painter;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.GradientDirection;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.LinearGradient;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ColorMath;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

/**
 * Painter for {@link EvaluationsFooter}: draws a one-pixel line in compact
 * themes, otherwise a border-coloured strip fading to transparent. Measuring
 * is left to the control.
 */
final class EvaluationsFooterSkin
        implements Painter<EvaluationsFooter> {

    @Override
    public Size measure(
            EvaluationsFooter control,
            LayoutContext context,
            Constraints hint) {
        // Delegating keeps a single size rule; hidden content still measures as 0 by 0 here.
        return control.measureFooter(context, hint);
    }

    @Override
    public void paint(
            EvaluationsFooter control,
            PaintContext graphics) {
        // The same bounds the footer lays its content into; the content sits below the strip
        // painted here.
        Rect rect = control.layoutBounds();
        if (rect.isEmpty()) {
            return;
        }
        // A footer shorter than the strip paints only its own height, for example 4 pixels of the
        // 6-pixel strip.
        int visibleHeight =
                Math.min(
                        EvaluationsFooter.FOOTER_HEIGHT,
                        rect.height()
                );
        if (visibleHeight <= 0) {
            return;
        }
        ThemeSheet theme = graphics.environment().activeTheme();
        // Compact themes draw only a one-pixel muted line along the top edge and skip the
        // gradient.
        if (FrameRenderer.isCompactTheme(theme)) {
            Color line = FrameRenderer.getMutedColor(theme);
            graphics.fillRect(
                    new Rect(
                            rect.x(),
                            rect.y(),
                            rect.width(),
                            1
                    ),
                    line
            );
            return;
        }
        // The strip runs from the full border colour at its top to the same colour at alpha 0 at
        // its bottom, so it fades into the content below.
        Color inkColor =
                (Color) theme.get(ThemeKeys.BORDER_COLOR);
        Color transparentInk =
                ColorMath.withAlpha(inkColor, 0);
        LinearGradient paint = new LinearGradient(
                inkColor,
                transparentInk,
                GradientDirection.VERTICAL
        );
        graphics.fillRectGradient(
                new Rect(
                        rect.x(),
                        rect.y(),
                        rect.width(),
                        visibleHeight
                ),
                paint
        );
    }
}
