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
 * Painter of {@link InviteRow}.
 * <p>
 * An invitation row is a filled area with a mini avatar, the sender name,
 * and the request line; its buttons are child controls. Rows other than
 * the last get a one-pixel divider along their bottom edge. Compact
 * themes skip the fill and the divider.
 *
 * @see InviteRow
 */
final class InviteRowPainter implements ControlPainter<InviteRow> {

    @Override
    public Size measure(
        InviteRow model, LayoutContext context,
        Constraints constraints) {
        return model.measure(context, constraints);
    }

    @Override
    public void paint(
        InviteRow model, PaintContext graphics) {
        Rect bounds = model.getBounds();
        // Empty bounds paint nothing.
        if (bounds.isEmpty()) {
            return;
        }

        ThemeSheet theme = graphics.getEnvironment().activeTheme();
        boolean selected = model.isHighlighted();
        // Compact themes get neither the row fill nor the divider.
        boolean agreement = FrameRenderer.isCompactTheme(theme);
        // A highlighted row swaps to the selected fill; otherwise the tinted fill is used.
        Color fillColor = (Color) theme.get(selected
            ? StyleKeys.SELECTED_FILL_COLOR : StyleKeys.TINTED_FILL_COLOR);
        // Text colors switch with the highlight state.
        Color primaryColor = (Color) theme.get(selected
            ? StyleKeys.TEXT_COLOR : StyleKeys.CARD_TEXT_COLOR);
        Color lineColor = (Color) theme.get(selected
            ? StyleKeys.SELECTED_SECONDARY_TEXT_COLOR : StyleKeys.CARD_TEXT_COLOR);

        // -- Fill, then a one-pixel divider under every row but the last --
        if (!agreement) {
            graphics.fillRect(bounds, fillColor);

            Color borderColor =
                (Color) theme.get(StyleKeys.BORDER_COLOR);
            if (!model.isLast()) {
                // The divider is the last pixel row inside the bounds, so it stays within this row
                // and the next row starts below it.
                graphics.fillRectAt(bounds.left(),
                    bounds.top() + bounds.height() - 1,
                    bounds.width(), 1, borderColor);
            }
        }

        int padding = ThemeMetricsSpec.scale(theme, InviteRow.PADDING);
        int avatarSize = ThemeMetricsSpec.scale(theme, InviteRow.AVATAR_SIZE);
        // -- Mini avatar --
        int avatarX = bounds.left() + padding;
        // The avatar sits one scaled PADDING in from the top-left corner. Both text lines are
        // anchored to this same avatarY.
        int avatarY = bounds.top() + padding;
        Rect avatarBounds = new Rect(avatarX, avatarY, avatarSize, avatarSize);
        EntryListSkin.drawCenteredText(graphics, avatarBounds,
            model.getSenderName(),
            (Color) theme.get(StyleKeys.AVATAR_COLOR), selected);

        // Text column starts after the avatar.
        int textOffset = InviteRow.textColumnOffset(theme);
        int textX = bounds.left() + textOffset;
        // The clip width is whatever remains right of the text column, less the trailing padding.
        // It floors at 0 for narrow rows.
        int textWidth = Math.max(0, bounds.width() - textOffset - padding);

        // -- Sender name --
        FontMetrics metrics = graphics.fontMetrics();
        Font nameFont = (Font) theme.get(
            StyleKeys.STRONG_FONT);
        int nameHeight = metrics.lineHeight(nameFont);
        int nameY = EntryListSkin.centerTextY(
            graphics, nameFont, avatarY, nameHeight);
        graphics.drawTextClipped(TextRun.of(model.getSenderName()), textX, nameY, nameFont, primaryColor, textWidth);

        // -- Request line --
        Font requestFont = InviteRow.requestFont(theme);
        int lineHeight = metrics.lineHeight(requestFont);
        // This 2-unit gap must match InviteRow.computeHeight, which layout uses to place the
        // buttons below the text.
        int lineY = avatarY + nameHeight + ThemeMetricsSpec.scale(theme, 2);
        int requestTextY = EntryListSkin.centerTextY(graphics, requestFont, lineY, lineHeight);
        graphics.drawTextClipped(TextRun.of(model.getRequestText()), textX, requestTextY, requestFont, lineColor, textWidth);
    }
}
