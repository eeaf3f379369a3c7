package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlPainter;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontMetrics;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextRun;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetricsSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;
import BoardGames.UserInterface.Components.FrameRenderer;

/**
 * Painter of {@link InviteSection}: the section heading, centred vertically in the header block,
 * and the one-pixel frame around the section. The rows paint themselves. Compact themes skip the
 * frame, as they skip the rows' fill and dividers.
 *
 * @see InviteSection
 * @see InviteRowPainter
 */
final class InviteSectionPainter implements ControlPainter<InviteSection> {

    @Override
    public Size measure(
        InviteSection model, LayoutContext context,
        Constraints constraints) {
        return model.measure(context, constraints);
    }

    @Override
    public void paint(
        InviteSection model, PaintContext graphics) {
        Rect bounds = model.getBounds();
        // Empty bounds paint nothing.
        if (bounds.isEmpty()) {
            return;
        }

        ThemeSheet theme = graphics.getEnvironment().activeTheme();
        if (!FrameRenderer.isCompactTheme(theme)) {
            Color borderColor = (Color) theme.get(StyleKeys.BORDER_COLOR);
            graphics.strokeRect(bounds, borderColor, InviteSection.INSET);
        }

        // -- Heading, in the header block above the rows --
        int padding = ThemeMetricsSpec.scale(theme, InviteRow.PADDING);
        int headerHeight = ThemeMetricsSpec.scale(theme, 64);
        Font headingFont = (Font) theme.get(StyleKeys.HEADING_FONT);
        FontMetrics metrics = graphics.fontMetrics();
        int lineHeight = metrics.lineHeight(headingFont);
        int top = bounds.top() + InviteSection.INSET;
        // The baseline centres the line in the header; a line taller than the header starts at
        // its top.
        int baseline = top + Math.max(0, (headerHeight - lineHeight) / 2) + metrics.ascent(headingFont);
        int textX = bounds.left() + InviteSection.INSET + padding;
        int textWidth = Math.max(0, bounds.width() - 2 * (InviteSection.INSET + padding));
        Color headingColor = (Color) theme.get(StyleKeys.CARD_TEXT_COLOR);
        graphics.drawTextClipped(TextRun.of(model.getHeading()), textX, baseline, headingFont, headingColor, textWidth);
    }
}
