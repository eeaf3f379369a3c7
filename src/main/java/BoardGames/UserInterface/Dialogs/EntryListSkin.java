/*
 * Paints a virtualized list of inbox entries, and its look depends on whether the theme is
 * compact. paint first draws the default list. It then clips to the row viewport and, for each
 * visible position, maps the position to a row key, looks up that row and passes it to
 * drawEntryRow with its selection, check and focus state. drawEntryRow sends header rows to
 * drawAvatar, which hands compact themes to drawSideLabel. It paints other rows as an icon tile, a
 * title beside a time, and a subtitle beside an optional count badge. Sizes are unscaled constants
 * passed through ThemeMetricsSpec.scale, and each text baseline comes from centerTextY.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.FittedText;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.AvatarPainter;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.FocusRingPolicy;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.VirtualListSkin;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualListView;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontMetrics;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontWeight;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextStyle;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextContent;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ColorMath;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ControlPalette;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetricsSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;
import BoardGames.UserInterface.Components.FrameRenderer;

import java.util.List;

/**
 * Skin that paints the rows of an entry list.
 */
final class EntryListSkin extends VirtualListSkin {

    /**
     * Paint one virtualized entry list.
     */
    @Override
    public void paint(
            VirtualListView view,
            PaintContext canvas
    ) {
        // The default list painting runs first, so everything below is drawn over it.
        super.paint(view, canvas);
        // The cast requires the view's model to be an InboxTableModel; any other model type throws
        // ClassCastException here.
        InboxTableModel model = (InboxTableModel) view.model();
        Rect area = view.rowViewport();
        int rowH = view.rowHeight();
        int rowCount = view.visibleRowCount();
        long firstVisible = view.firstVisibleRow();
        boolean checkable = view.isCheckable();
        int keyboardFocusRow = view.keyboardFocusIndex();
        // Only compact themes draw a focus ring, and only when FocusRingPolicy reports it visible
        // for this canvas and the view's focus state.
        boolean compact = FrameRenderer.isCompactTheme(canvas.environment().theme());
        boolean treeFocused = view.isFocused();
        boolean paintKeyboardFocus = compact && FocusRingPolicy.isVisible(
                canvas,
                treeFocused
        );

        // Clipping to the row viewport keeps a partly visible last row inside the list; the
        // popClip after the loop restores the previous clip.
        canvas.pushClip(area);
        for (
                int index = 0;
                index < rowCount;
                index++
        ) {
            // The loop index is a position among the visible rows, offset by the first visible row
            // to get the view row; e.g. with firstVisible 40, index 3 is view row 43.
            long viewRow = firstVisible + index;
            long rowKey = model.toRowKey(viewRow);
            TableRow row = model.rowAt(rowKey);
            // Rows stack from the viewport top at a fixed height, so index 3 with rowH 48 starts
            // 144 pixels down.
            Rect rowArea = new Rect(area.x(),
                    area.y() + index * rowH,
                    area.width(),
                    rowH
            );
            // Selection is matched by row key, not by position.
            boolean selected = view.hasSelection() && view.selectedRowKey() == rowKey;
            boolean checked = checkable && view.isChecked(rowKey);
            // The keyboard focus index is compared with the position among the visible rows, not
            // with the view row.
            boolean keyboardFocus = index == keyboardFocusRow;

            drawEntryRow(
                    canvas,
                    rowArea,
                    row,
                    selected,
                    checked,
                    keyboardFocus,
                    checkable
            );
            // The ring is painted after the row, so it sits on top of the row's fill, and only
            // around the selected row.
            if (selected && paintKeyboardFocus) {
                FrameRenderer.drawFocusRing(
                        canvas,
                        rowArea
                );
            }
        }
        canvas.popClip();
    }

    /**
     * Registers the bounds of each row in compact themes; other themes use the default.
     */
    @Override
    protected void paintFirstRows(
            VirtualListView view,
            PaintContext canvas,
            int maxRows
    ) {
        // Non-compact themes keep the base class behaviour unchanged.
        if (!FrameRenderer.isCompactTheme(canvas.environment().theme())) {
            super.paintFirstRows(
                    view,
                    canvas,
                    maxRows
            );
            return;
        }

        // Row tops are measured from the content area, while x and width come from the row
        // viewport.
        Rect area = view.contentArea();
        Rect rowViewport = view.rowViewport();
        int rowH = view.rowHeight();
        int areaTop = area.y();
        int areaBottom = areaTop + area.height();
        int rowX = rowViewport.x();
        int rowWidth = rowViewport.width();
        for (int index = 0; index < maxRows; index++) {
            long rowKey = view.rowKeyAt(index);
            long absoluteKey = view.absoluteRowAt(index);
            int rowTop = areaTop + index * rowH;
            // Heights are cut at the content area's bottom and never go negative; e.g. with
            // areaTop 0, height 100 and rowH 40, row 2 starts at 80 and gets 20, and row 3 starts
            // at 120 and gets 0.
            int visibleH = Math.max(
                    0,
                    Math.min(
                            rowH,
                            areaBottom - rowTop
                    )
            );
            // Each row registers its row key, absolute row, bounds and state; nothing is painted
            // in this method.
            view.registerRowBounds(
                    rowKey,
                    absoluteKey,
                    new Rect(
                            rowX,
                            rowTop,
                            rowWidth,
                            visibleH
                    ),
                    view.rowStateAt(index)
            );
        }
    }

    /**
     * Paint one complete entry-list row.
     */
    private static void drawEntryRow(
            PaintContext canvas,
            Rect area,
            TableRow row,
            boolean selected,
            boolean checked,
            boolean keyboardFocus,
            boolean checkable
    ) {
        // Non-checkable lists take the muted surface and text colours throughout the row.
        ThemeSheet t = canvas.environment().theme();
        Color toggleBase = (Color) t.get(
                checkable
                        ? StyleKeys.SURFACE
                        : StyleKeys.SURFACE_MUTED
        );
        Color toggleBorder = (Color) t.get(StyleKeys.ACCENT);
        Color textPrimary = (Color) t.get(
                checkable
                        ? StyleKeys.TEXT_PRIMARY
                        : StyleKeys.TEXT_MUTED
        );
        Color textSecondary = (Color) t.get(
                checkable
                        ? StyleKeys.TEXT_SECONDARY
                        : StyleKeys.TEXT_MUTED
        );
        Color dividerColor = (Color) t.get(StyleKeys.DIVIDER);
        TextStyle boldRender = (TextStyle) t.get(StyleKeys.EMPHASIS_FONT);
        TextStyle normalRender = buildTextStyle(t);
        int x = area.x();
        int y = area.y();
        int w = area.width();
        int h = area.height();

        List<String> fields = row.columns();
        // The first column is the title and also a header row's label; entry rows read columns 1
        // and 2 below as well, so they need at least three columns or get throws.
        String id = fields.getFirst();

        // Rows of kind 1 are painted as a full-width header and skip the entry layout below.
        if (row.kind() == 1) {
            drawAvatar(
                    canvas,
                    area,
                    id,
                    checkable
            );
            return;
        }

        // Compact themes paint background, selection and focus through drawCheckmarkBox; other
        // themes build them from a tinted fill, a divider and an accent bar.
        if (FrameRenderer.isCompactTheme(t)) {
            FrameRenderer.drawCheckmarkBox(
                    canvas,
                    area,
                    checkable,
                    selected,
                    checked,
                    keyboardFocus
            );
        } else {
            // The accent is mixed into the surface by 0.1 for a selected row, by 0.05 for a
            // focused row in a checkable list, and not at all otherwise; selection wins when both
            // hold.
            canvas.fillRect(
                    area,
                    ColorMath.mix(
                            toggleBase,
                            toggleBorder,
                            selected
                                    ? 0.1F
                                    : keyboardFocus && checkable
                                    ? 0.05F
                                    : 0.0F
                    )
            );
            // One-pixel divider along the row's bottom edge.
            canvas.fillArea(
                    x,
                    area.y() + area.height() - 1,
                    w,
                    1,
                    dividerColor
            );
            // An accent bar at the left edge is scaled 4 wide for a selected row and scaled 2 for
            // a focused one.
            if (selected || (keyboardFocus && checkable)) {
                int barW = ThemeMetricsSpec.scale(
                        t,
                        selected
                                ? 4
                                : 2
                );
                canvas.fillArea(
                        x,
                        y,
                        barW,
                        h,
                        toggleBorder
                );
            }
        }

        // The icon tile is inset by the padding and centred vertically; e.g. with h 64 and
        // iconSize 34, iconY is y + 15.
        int leftPad = ThemeMetricsSpec.scale(
                t,
                PADDING
        );
        int iconSize = ThemeMetricsSpec.scale(
                t,
                AVATAR_SIZE
        );
        int iconX = x + leftPad;
        int iconY = y + (h - iconSize) / 2;
        Rect iconArea = new Rect(iconX,
                iconY,
                iconSize,
                iconSize
        );
        // The tile shows the icon id's initials on the colour AvatarPainter picks for that id.
        String iconId = row.iconId();
        drawCenteredText(
                canvas,
                iconArea,
                iconId,
                AvatarPainter.colorFor(iconId),
                checkable
        );

        // Text runs from one padding right of the tile to one padding before the row's right edge;
        // the width is 0 when the row is too narrow.
        int textX = iconArea.x() + iconSize + ThemeMetricsSpec.scale(
                t,
                PADDING
        );
        int rightEdge = area.x() + area.width() - leftPad;
        int textAreaW = Math.max(
                0,
                rightEdge - textX
        );
        // textLeft is a y coordinate: the row top plus a scaled 10.
        int textLeft = area.y() + ThemeMetricsSpec.scale(
                t,
                10
        );
        int rowBlockH = ThemeMetricsSpec.scale(
                t,
                20
        );
        // textTop is half the row height left over after a scaled 20 block; with unscaled values,
        // h 64 gives 22, and the first line is centred in a 22-pixel block starting 10 below the
        // row top.
        int textTop = (area.height() - rowBlockH) / 2;
        int rowOneY = centerTextY(
                canvas,
                boldRender,
                textLeft,
                textTop
        );

        // The time from the third column is fitted to a third of the text width and drawn
        // right-aligned at rightEdge on the first line.
        TextContent timeText = TextContent.of(fields.get(2));
        FittedText timeFit = canvas.fitText(
                timeText,
                normalRender,
                textAreaW / 3
        );
        int timeW = timeFit.width();
        canvas.drawText(
                timeFit.text(),
                rightEdge - timeW,
                rowOneY,
                normalRender,
                textSecondary
        );

        // The title gets the remaining width, less a gap only when a time was drawn; e.g.
        // textAreaW 300, timeW 60 and gap 8 leave 232, while an empty time leaves all 300.
        int idW = Math.max(
                0,
                textAreaW - timeW - (timeW == 0
                        ? 0
                        : ThemeMetricsSpec.scale(
                                t,
                                GAP
                        ))
        );
        canvas.drawClippedText(
                TextContent.of(id),
                textX,
                rowOneY,
                boldRender,
                textPrimary,
                idW
        );

        // The second line's block starts textTop below the first line's block and has the same
        // height.
        int rowTwoY = centerTextY(
                canvas,
                normalRender,
                textLeft + textTop,
                textTop
        );
        // The badge is drawn before the subtitle so that its returned width, badge plus gap, can
        // be taken from the subtitle's width; the width is 0 when there is no positive count.
        int trailingGroupW = drawTrailingColumn(
                canvas,
                t,
                row.badgeCount(),
                rightEdge,
                textLeft + textTop,
                textTop
        );
        int rightW = Math.max(
                0,
                textAreaW - trailingGroupW
        );
        // The subtitle from the second column is clipped to whatever width the badge leaves.
        canvas.drawClippedText(
                TextContent.of(fields.get(1)),
                textX,
                rowTwoY,
                normalRender,
                textSecondary,
                rightW
        );
    }

    /**
     * Paint a full-width header row with its label centered in a larger bold font.
     */
    static void drawAvatar(
            PaintContext canvas,
            Rect area,
            String id,
            boolean checkable
    ) {
        // Compact themes use drawSideLabel instead and get no tinted fill and no top rule.
        ThemeSheet t = canvas.environment().theme();
        if (FrameRenderer.isCompactTheme(t)) {
            drawSideLabel(
                    canvas,
                    t,
                    area,
                    id,
                    checkable
            );
            return;
        }

        Color avatarBg = (Color) t.get(
                checkable
                        ? StyleKeys.SURFACE
                        : StyleKeys.SURFACE_MUTED
        );
        Color avatarBorder = (Color) t.get(StyleKeys.ACCENT);
        Color avatarFg = (Color) t.get(
                checkable
                        ? StyleKeys.TEXT_PRIMARY
                        : StyleKeys.TEXT_MUTED
        );
        TextStyle boldRender = (TextStyle) t.get(StyleKeys.BODY_FONT);
        String fontId = boldRender.family();
        double baseSize = boldRender.size();
        int x = area.x();
        int y = area.y();
        int w = area.width();
        int h = area.height();

        // The header fill is the surface with 12% of the accent mixed in.
        Color fill = ColorMath.mix(
                avatarBg,
                avatarBorder,
                0.12F
        );
        canvas.fillRect(
                area,
                fill
        );

        // Header text is bold at about 1.3 times the body font size, rounded; e.g. a body size of
        // 14 gives 18.
        long sizePx = Math.round(baseSize * 1.2999999523162842D);
        TextStyle renderStyle = new TextStyle(
                fontId,
                sizePx,
                FontWeight.BOLD
        );

        // Top and bottom rules of scaled border width use the fill darkened by 0.51.
        int borderW = ThemeMetricsSpec.scale(
                t,
                BORDER_WIDTH
        );
        Color topBorder = ColorMath.darken(
                fill,
                0.51F
        );
        canvas.fillArea(
                x,
                y,
                w,
                borderW,
                topBorder
        );
        canvas.fillArea(
                x,
                y + h - borderW,
                w,
                borderW,
                topBorder
        );

        TextContent text = TextContent.of(id);
        // The label is fitted to the full row width, and its x is centred from the fitted width.
        FittedText fit = canvas.fitText(
                text,
                renderStyle,
                w
        );
        int avatarTextX = x + (w - fit.width()) / 2;
        int avatarTextY = centerTextY(
                canvas,
                renderStyle,
                y,
                h
        );
        canvas.drawText(
                fit.text(),
                avatarTextX,
                avatarTextY,
                renderStyle,
                avatarFg
        );
    }

    /**
     * Compact-theme header row: centered label above a one-pixel divider.
     */
    private static void drawSideLabel(
            PaintContext canvas,
            ThemeSheet t,
            Rect area,
            String id,
            boolean checkable
    ) {
        // The label is primary text in checkable lists and muted otherwise, in the same enlarged
        // bold style as drawAvatar.
        Color idFg = (Color) t.get(
                checkable
                        ? StyleKeys.TEXT_PRIMARY
                        : StyleKeys.TEXT_MUTED
        );
        TextStyle base = (TextStyle) t.get(StyleKeys.BODY_FONT);
        String fontId = base.family();
        long sizePx = Math.round(base.size() * 1.2999999523162842D);
        TextStyle renderStyle = new TextStyle(
                fontId,
                sizePx,
                FontWeight.BOLD
        );

        int x = area.x();
        int y = area.y();
        int w = area.width();
        int h = area.height();
        // Only a one-pixel divider in FrameRenderer's divider colour is drawn along the bottom;
        // the row gets no background fill.
        canvas.fillArea(
                x,
                y + h - 1,
                w,
                1,
                FrameRenderer.dividerColor(t)
        );

        TextContent text = TextContent.of(id);
        FittedText fit = canvas.fitText(
                text,
                renderStyle,
                w
        );
        // The label is centred on both axes, as in drawAvatar.
        int idX = x + (w - fit.width()) / 2;
        int idY = centerTextY(
                canvas,
                renderStyle,
                y,
                h
        );
        canvas.drawText(
                fit.text(),
                idX,
                idY,
                renderStyle,
                idFg
        );
    }

    /**
     * Paint an icon tile in the given colour with the label's initials centered on it.
     */
    static void drawCenteredText(
            PaintContext canvas,
            Rect area,
            String label,
            Color fg,
            boolean checkable
    ) {
        ThemeSheet t = canvas.environment().theme();
        Color bg = (Color) t.get(
                checkable
                        ? StyleKeys.SURFACE
                        : StyleKeys.SURFACE_MUTED
        );
        Color themeFg = (Color) t.get(
                checkable
                        ? StyleKeys.TEXT_PRIMARY
                        : StyleKeys.TEXT_MUTED
        );
        TextStyle boldRender = (TextStyle) t.get(StyleKeys.EMPHASIS_FONT);

        // Checkable lists use the icon colour as given; other lists blend 18% of it into the
        // background.
        Color hoverColor = checkable
                ? fg
                : ColorMath.mix(
                        bg,
                        fg,
                        HOVER_BLEND
                );

        // Compact themes fill through FrameRenderer, with the icon colour at alpha 77 when the
        // list is not checkable; other themes fill through AvatarPainter.fillTile with hoverColor.
        if (FrameRenderer.isCompactTheme(t)) {
            FrameRenderer.fillRect(
                    canvas,
                    area,
                    checkable
                            ? fg
                            : ColorMath.withAlpha(
                                    fg,
                                    SHADE_ALPHA
                            )
            );
        } else {
            AvatarPainter.fillTile(
                    canvas,
                    area,
                    hoverColor
            );
        }
        // The initials are measured in the emphasis font and centred on both axes; they are
        // neither fitted nor clipped to the tile.
        String cellText = AvatarPainter.initials(label);
        // Checkable lists use AvatarPainter's text colour; other lists use the muted theme text.
        Color textFg = checkable
                ? AvatarPainter.textColor()
                : themeFg;

        TextContent text = TextContent.of(cellText);
        int textW = canvas.measureText(
                text,
                boldRender
        );
        int x = area.x();
        int y = area.y();
        int w = area.width();
        int h = area.height();
        int textX = x + (w - textW) / 2;
        int textY = centerTextY(
                canvas,
                boldRender,
                y,
                h
        );
        canvas.drawText(
                text,
                textX,
                textY,
                boldRender,
                textFg
        );
    }

    /**
     * Build the normal text style used by entry-list rows.
     */
    static TextStyle buildTextStyle(ThemeSheet t) {
        // The body font size is reduced by a scaled 2 and kept at least 1; e.g. size 13 gives 11,
        // and size 2 gives 1 rather than 0, with unscaled values.
        TextStyle base = (TextStyle) t.get(StyleKeys.BODY_FONT);
        String fontId = base.family();
        double sizePx = Math.max(
                1.0D,
                base.size() - ThemeMetricsSpec.scale(
                        t,
                        2
                )
        );
        return new TextStyle(
                fontId,
                sizePx,
                FontWeight.REGULAR
        );
    }

    /**
     * Paint the count badge at the right edge of a row and return the width it takes,
     * or 0 when the count is not positive.
     */
    private static int drawTrailingColumn(
            PaintContext canvas,
            ThemeSheet t,
            int count,
            int rightEdge,
            int baseY,
            int rowH
    ) {
        // A zero or negative count draws nothing and takes no width.
        if (count <= 0) return 0;
        TextStyle boldRender = UnreadBadge.getBadgeRender(t);
        TextContent badgeText = TextContent.of(UnreadBadge.formatBadgeCount(count));
        int textW = canvas.measureText(
                badgeText,
                boldRender
        );
        // The badge is the text width plus a scaled 12 of padding and is right-aligned at
        // rightEdge.
        int bw = textW + ThemeMetricsSpec.scale(
                t,
                12
        );
        Rect badgeArea = new Rect(rightEdge - bw,
                baseY,
                bw,
                rowH
        );
        Color badgeFill = (Color) t.get(StyleKeys.ACCENT);
        Color badgeFg = (Color) t.get(StyleKeys.ON_ACCENT);
        // Compact themes replace the accent colours with the badge palette's background and
        // foreground.
        if (FrameRenderer.isCompactTheme(t)) {
            ControlPalette badge = t.get(StyleKeys.BADGE);
            badgeFill = badge.background();
            badgeFg = badge.foreground();
        }
        // A corner radius of half the height rounds the ends fully.
        canvas.fillRoundRect(
                badgeArea,
                rowH / 2,
                badgeFill
        );
        int textY = centerTextY(
                canvas,
                boldRender,
                baseY,
                rowH
        );
        canvas.drawText(
                badgeText,
                rightEdge - bw + (bw - textW) / 2,
                textY,
                boldRender,
                badgeFg
        );
        // The returned width includes a scaled 8 gap; e.g. text 14 wide makes the badge 26 and
        // returns 34, with unscaled values.
        return bw + ThemeMetricsSpec.scale(
                t,
                8
        );
    }

    /**
     * Center text vertically within the current row block.
     */
    static int centerTextY(
            PaintContext canvas,
            Font style,
            int blockTop,
            int blockH
    ) {
        // The result is a baseline: e.g. top 10, height 40, line height 16 and ascent 12 give 10 +
        // 12 + 12 = 34. A block shorter than the line height puts the text above the block top.
        FontMetrics m = canvas.fontMetrics();
        int textH = m.lineHeight(style);
        int ascent = m.ascent(style);
        return blockTop + (blockH - textH) / 2 + ascent;
    }

    /**
     * Unscaled row height for entry lists.
     */
    static final int PANEL_HEIGHT = 64;

    /**
     * Unscaled horizontal padding inside entry-list rows.
     */
    static final int PADDING = 10;

    /**
     * Unscaled size of the icon tile at the left of a row.
     */
    static final int AVATAR_SIZE = 34;

    /**
     * Unscaled border width.
     */
    private static final int BORDER_WIDTH = 2;

    /**
     * Unscaled gap between the title and the timestamp.
     */
    private static final int GAP = 8;

    /**
     * Blend of the icon colour into the background when the list is not checkable.
     */
    private static final float HOVER_BLEND = 0.18F;

    /**
     * Shade applied to the header fill for its top and bottom rules in {@link #drawAvatar}.
     */
    private static final float BORDER_BLEND = 0.51F;

    /**
     * Alpha of the icon colour in compact themes when the list is not checkable.
     */
    private static final int SHADE_ALPHA = 77;


}
