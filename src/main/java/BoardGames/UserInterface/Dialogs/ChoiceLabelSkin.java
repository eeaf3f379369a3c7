/*
 * Measures and paints one text label for a control. The wanted width is the label's text width
 * plus a theme-scaled horizontal padding on each side, and the wanted height is the font's line
 * height plus the theme's control padding above and below. Painting reads the same theme values
 * and clips to the padded interior. It then draws the label on a baseline that centers one line
 * vertically in the control's full bounds.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.MeasureContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.ControlSkin;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeConstraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextRun;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetricsSpec;

/** Skin that draws a single padded, vertically centered label. */
final class ChoiceLabelSkin extends ControlSkin {
    /**
     * Unscaled horizontal padding per side. ThemeMetricsSpec.scale turns it into pixels for the
     * current theme, in both measure and paint, so the two agree.
     */
    private static final int CONTENT_PADDING = 10;

    /**
     * Built once from the constructor argument, so a null label fails at construction rather than
     * at measure or paint time.
     */
    private final TextRun label;

    ChoiceLabelSkin(String choiceLabel) {
        label = TextRun.of(
                java.util.Objects.requireNonNull(choiceLabel, "choiceLabel"));
    }

    protected Size measure(Control control, MeasureContext context, SizeConstraints constraints) {
        java.util.Objects.requireNonNull(control, "control");
        var checkedContext = java.util.Objects.requireNonNull(context, "context");
        var checkedConstraints = java.util.Objects.requireNonNull(constraints, "constraints");
        var theme = checkedContext.theme();
        var metrics = checkedContext.fontMetrics();
        // Vertical padding is the theme's control padding, used as is, while horizontal padding is
        // the scaled constant; paint uses the same split.
        Integer spacing = theme.get(StyleKeys.CONTROL_PADDING);
        int padding = ThemeMetricsSpec.scale(theme, CONTENT_PADDING);
        Font font = (Font) theme.get(StyleKeys.CONTROL_FONT);
        // Example: text 100 wide, scaled padding 10, line height 16 and spacing 4 ask for 120 by
        // 24 before the constraints are applied.
        return checkedConstraints.constrain(
                checkedContext.textWidth(label, font) + padding * 2,
                metrics.lineHeight(font) + spacing * 2);
    }

    protected void paint(Control control, PaintContext context, Paint foreground) {
        Control checkedControl = java.util.Objects.requireNonNull(control, "control");
        PaintContext checkedContext = java.util.Objects.requireNonNull(context, "context");
        Paint checkedForeground =
                java.util.Objects.requireNonNull(foreground, "foreground");
        Rect bounds = checkedControl.getBounds();
        // Zero-area bounds draw nothing.
        if (bounds.isEmpty()) {
            return;
        }
        var theme = checkedContext.style().theme();
        var metrics = checkedContext.fontMetrics();
        Integer spacing = theme.get(StyleKeys.CONTROL_PADDING);
        int padding = ThemeMetricsSpec.scale(theme, CONTENT_PADDING);
        Font font = (Font) theme.get(StyleKeys.CONTROL_FONT);
        int x = bounds.x();
        int y = bounds.y();
        int width = bounds.width();
        int height = bounds.height();
        int labelX = x + padding;
        // Clamped at zero so a control narrower than twice the padding yields an empty draw rect
        // and an early return, instead of a negative size.
        int labelWidth = java.lang.Math.max(0, width - padding * 2);
        int contentHeight = java.lang.Math.max(0, height - spacing * 2);
        Rect draw = new Rect(
                labelX,
                y + spacing,
                labelWidth,
                contentHeight);
        if (draw.isEmpty()) {
            return;
        }
        // Centers one line in the full height, not the padded area. With height 24 and line height
        // 16 the line top sits 4 below y, and adding the ascent gives the baseline. A line taller
        // than the control is pinned to the top.
        int baseline = y + java.lang.Math.max(0, height - metrics.lineHeight(font)) / 2
                + metrics.ascent(font);
        // The clip keeps long text inside the padded area; each pushClip is matched by the popClip
        // after drawing.
        checkedContext.pushClip(draw);
        checkedContext.drawText(label, labelX, baseline, font, checkedForeground);
        checkedContext.popClip();
    }
}
