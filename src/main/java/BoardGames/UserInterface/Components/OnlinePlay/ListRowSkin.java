/*
 * Paints each visible row of the online match list, choosing per theme between a compact path
 * (checkmark box, optional focus ring, compact content) and a card path (rounded background, then
 * content). The content painters lay text out from the right edge inward. drawRightAlignedText
 * places the detail text and its marker, and returns the x where it stopped. drawTrailingText
 * places the summary left of that x and returns its own left edge. The title then fills what
 * remains after the status icon. Colors switch to disabled theme keys whenever the list is not
 * active. All row painting happens between one pushClip and its matching popClip.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.VirtualListSkin;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.SurfaceFills;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.FocusRings;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.Markers;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualList;
import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.TruncatedText;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontMetrics;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextRun;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetricsSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ColorMath;
import BoardGames.UserInterface.Components.FrameRenderer;

/** Renders the online play match list rows. */
final class ListRowSkin extends VirtualListSkin {

    static final int rowHeight = 56;
    /**
     * These are unscaled units, and most uses pass them through ThemeMetricsSpec.scale.
     * separatorWidth is also used raw as the border stroke width in paintRowBackground.
     */
    private static final int edgeInset = 6;
    private static final int innerSpacing = 8;
    private static final int iconSize = 8;
    private static final int sideInset = 16;
    private static final int rightInset = 6;
    private static final int separatorWidth = 1;
    private static final int itemGap = 8;
    private static final int iconTextGap = 14;
    private static final int iconPadding = 8;
    private static final int badgeOffset = 3;
    private static final int labelGap = 4;
    private static final int markerSize = 8;
    /**
     * Blend weights toward the accent for a selected row: strongTint is used when the base surface
     * is dark, lightTint when it is light.
     */
    private static final float strongTint = 0.11f;
    private static final float lightTint = 0.07f;
    /**
     * Put between summary and detail in drawTrailingText, but only when the detail text is
     * non-empty.
     */
    private static final String dotSeparator = "  \u00b7  ";

    ListRowSkin() {
        super(false);
    }

    @Override
    protected void paintRow(VirtualList list, Canvas canvas, int visibleCount) {
        // The list's model must be a MatchListModel, or this cast throws ClassCastException.
        MatchListModel model = (MatchListModel)list.model();
        ThemeSheet theme = canvas.context().theme();
        Rect bounds = list.viewportBounds();
        Rect clip = list.clipBounds();
        int rowSpacing = list.rowHeight();
        int focusedRow = list.focusedIndex();
        boolean listFocused = list.isActive();

        // In the card path the scaled inset is applied on both sides, and the width is clamped at
        // zero. For example, a 300-wide clip with an inset of 6 gives cards 288 wide starting at
        // clip.x()+6.
        int horizontalInset = ThemeMetricsSpec.scale(theme, edgeInset);
        int rowLeft = clip.x() + horizontalInset;
        int rowWidth = clip.width();
        int contentWidth = Math.max(0, rowWidth - horizontalInset * 2);
        boolean checkBox = FrameRenderer.isCompactTheme(theme);
        boolean focusRing = FocusRings.isVisible(canvas, list.focusMode());

        // Paired with popClip after the loop, so every row, including a partly visible last one,
        // is cut to the clip bounds.
        canvas.pushClip(clip);
        for (int offset = 0; offset < visibleCount; offset++) {
            // The model index drives the model lookup and stripe parity, while the stable id
            // drives selection and checked state.
            long uid = list.rowIndexAt(offset);
            long stableId = list.rowIdAt(offset);
            // Rows stack from the viewport top, so offset 2 with a spacing of 56 starts at
            // bounds.y()+112.
            int rowTop = bounds.y() + offset * rowSpacing;
            Rect rowBounds = new Rect(clip.x(), rowTop, rowWidth, rowSpacing);
            list.layoutRow(uid, stableId, rowBounds, list.rowKeyAt(offset));

            MatchRow row = model.rowAt(uid);
            // Selection compares stable ids, so the highlight follows the item rather than its
            // screen position.
            boolean selected = list.hasSelection() && list.selectedId() == stableId;
            boolean focused = listFocused && offset == focusedRow;
            if (checkBox) {
                // The checked mark is shown only while the list is active.
                FrameRenderer.drawCheckmarkBox(canvas, rowBounds, listFocused, selected, listFocused && list.isChecked(stableId), focused);
                paintCompactRowContent(canvas, theme, rowBounds, row, listFocused);
                // The ring is drawn around the selected row, not the focused one, and only when
                // FocusRings reports it visible.
                if (selected && focusRing) {
                    FrameRenderer.drawFocusRing(canvas, rowBounds);
                }
            } else {
                // An inactive list never gets the selection fill. An active one fills both the
                // selected row and the focused row.
                boolean selectedFill = listFocused && (selected || focused);
                Rect contentBounds = new Rect(rowLeft, rowTop, contentWidth, rowSpacing);
                // Odd model indices get the alternate stripe: index 3 is striped, index 4 is not.
                paintRowBackground(canvas, theme, contentBounds, uid % 2L == 1L, selectedFill, listFocused);
                paintRowContent(canvas, theme, contentBounds, row, listFocused);
            }
        }
        canvas.popClip();
    }

    /**
     * An inactive list gets the disabled fill and border, with no stripe or selection. In an
     * active list a selected row's fill is a blend of the base surface and the accent, which
     * replaces the stripe color. Empty bounds paint nothing.
     */
    private static void paintRowBackground(Canvas canvas, ThemeSheet theme, Rect bounds, boolean stripe, boolean selected, boolean listFocused) {
        if (bounds.isEmpty()) {
            return;
        }
        int rowRadius = ThemeMetricsSpec.scale(theme, innerSpacing);
        Color borderPaint = (Color) theme.get(StyleKeys.ROW_BORDER);
        if (!listFocused) {
            canvas.fillRoundRect(bounds, rowRadius, (Color) theme.get(StyleKeys.ROW_FILL_DISABLED));
            canvas.strokeRoundRect(bounds, rowRadius, borderPaint, separatorWidth);
            return;
        }
        Color basePaint = SurfaceFills.surface(theme);
        Color rowPaint = stripe ? (Color) theme.get(StyleKeys.ROW_FILL_ALTERNATE) : basePaint;
        if (selected) {
            Color selectionPaint = (Color) theme.get(StyleKeys.ACCENT);
            rowPaint = ColorMath.blend(basePaint, selectionPaint, ColorMath.isDark(basePaint) ? strongTint : lightTint);
        }
        SurfaceFills.fill(canvas, bounds, rowRadius, rowPaint);
        canvas.strokeRoundRect(bounds, rowRadius, borderPaint, separatorWidth);
    }

    /**
     * Padding is innerSpacing on top, sideInset on both sides and edgeInset at the bottom. At
     * scale 1, in a 56-high row with a 16-high caption line, rowTop is y+8, rowBottom is y+50 and
     * secondaryTop is y+34. That gives a primary band of 34-1-8 = 25 with a descriptor, or 42
     * without one.
     */
    private static void paintRowContent(Canvas canvas, ThemeSheet theme, Rect bounds, MatchRow row, boolean listFocused) {
        Font primaryFont = (Font) theme.get(StyleKeys.BODY_FONT);
        Font secondaryFont = (Font) theme.get(StyleKeys.CAPTION_FONT);
        FontMetrics metrics = canvas.metrics();
        int secondaryHeight = metrics.lineHeight(secondaryFont);
        int primaryHeight = metrics.lineHeight(primaryFont);
        int topPadding = ThemeMetricsSpec.scale(theme, innerSpacing);
        int leftPadding = ThemeMetricsSpec.scale(theme, sideInset);
        int rightPadding = ThemeMetricsSpec.scale(theme, sideInset);
        int bottomPadding = ThemeMetricsSpec.scale(theme, edgeInset);

        int rowLeft = bounds.x() + leftPadding;
        int rowTop = bounds.y() + topPadding;
        int rowRight = bounds.x() + bounds.width() - rightPadding;
        int rowBottom = bounds.y() + bounds.height() - bottomPadding;

        String descriptor = row.description();
        boolean hasDescriptor = !descriptor.isEmpty();
        int secondaryTop = rowBottom - secondaryHeight;
        int primarySpace = Math.max(0, (hasDescriptor ? secondaryTop - ThemeMetricsSpec.scale(theme, separatorWidth) : rowBottom) - rowTop);

        Color strongText = listFocused ? (Color) theme.get(StyleKeys.TEXT_PRIMARY) : (Color) theme.get(StyleKeys.TEXT_DISABLED);
        Color dimText = listFocused ? (Color) theme.get(StyleKeys.TEXT_SECONDARY) : strongText;
        // The detail is placed first because its left edge bounds the summary. Both sit on the
        // title band, set in the caption font.
        int detailLeft = drawRightAlignedText(canvas, theme, row, rowRight, rowTop, secondaryFont, dimText, listFocused);
        int contentLeft = drawStatusIcon(canvas, theme, row, rowLeft, rowTop, primarySpace, strongText, listFocused);

        int preferredGap = ThemeMetricsSpec.scale(theme, innerSpacing);
        TextRun hostCaption = TextRun.of(row.title());
        int hostTextWidth = canvas.textWidth(hostCaption, primaryFont);
        // centerWithin sets the leftmost x the summary may reach, so the title keeps its width or
        // half the free space, whichever is smaller.
        int descriptorStart = drawTrailingText(canvas, row, detailLeft, rowTop, secondaryFont, dimText,
                centerWithin(contentLeft, hostTextWidth, detailLeft, preferredGap));
        // With an empty summary, descriptorStart equals detailLeft, so the title can extend up to
        // the detail text, less the gap.
        int hostMaxWidth = Math.max(0, descriptorStart - preferredGap - contentLeft);
        // The title is vertically centered in the primary band, with its baseline at the centered
        // top plus the font ascent. The centering uses integer division.
        canvas.drawTextClipped(hostCaption, contentLeft, rowTop + (primarySpace - primaryHeight) / 2 + metrics.ascent(primaryFont), primaryFont, strongText, hostMaxWidth);

        if (!hasDescriptor) {
            return;
        }

        // The descriptor starts at rowLeft, not contentLeft, so it runs under the status icon
        // across the full padded width.
        int secondaryBaseline = secondaryTop + metrics.ascent(secondaryFont);
        TextRun bottomCaption = TextRun.of(descriptor);
        canvas.drawTextClipped(bottomCaption, rowLeft, secondaryBaseline, secondaryFont, dimText, Math.max(0, rowRight - rowLeft));
    }

    /**
     * Unlike the card layout, the primary band always leaves room for the bottom line even when
     * the descriptor is empty. The title may run to rowRight, and the detail and summary move to
     * the bottom line, right-aligned.
     */
    private static void paintCompactRowContent(Canvas canvas, ThemeSheet theme, Rect bounds, MatchRow row, boolean listFocused) {
        Font primaryFont = (Font) theme.get(StyleKeys.BODY_FONT);
        Font secondaryFont = (Font) theme.get(StyleKeys.CAPTION_FONT);
        FontMetrics metrics = canvas.metrics();
        int secondaryHeight = metrics.lineHeight(secondaryFont);
        int primaryHeight = metrics.lineHeight(primaryFont);
        int topPadding = ThemeMetricsSpec.scale(theme, innerSpacing);
        int leftPadding = ThemeMetricsSpec.scale(theme, sideInset);
        int rightPadding = ThemeMetricsSpec.scale(theme, sideInset);
        int bottomPadding = ThemeMetricsSpec.scale(theme, edgeInset);

        int rowLeft = bounds.x() + leftPadding;
        int rowTop = bounds.y() + topPadding;
        int rowRight = bounds.x() + bounds.width() - rightPadding;
        int rowBottom = bounds.y() + bounds.height() - bottomPadding;

        int secondaryTop = rowBottom - secondaryHeight;
        int primarySpace = Math.max(0, secondaryTop - ThemeMetricsSpec.scale(theme, separatorWidth) - rowTop);

        Color strongText = listFocused ? (Color) theme.get(StyleKeys.TEXT_PRIMARY) : (Color) theme.get(StyleKeys.TEXT_DISABLED);
        Color dimText = listFocused ? (Color) theme.get(StyleKeys.TEXT_SECONDARY) : strongText;
        int contentLeft = drawStatusIcon(canvas, theme, row, rowLeft, rowTop, primarySpace, strongText, listFocused);

        int contentWidth = Math.max(0, rowRight - contentLeft);
        TextRun headline = TextRun.of(row.title());
        int headlineY = rowTop + (primarySpace - primaryHeight) / 2 + metrics.ascent(primaryFont);
        canvas.drawTextClipped(headline, contentLeft, headlineY, primaryFont, strongText, contentWidth);

        int detailLeft = drawRightAlignedText(canvas, theme, row, rowRight, secondaryTop, secondaryFont, dimText, listFocused);
        // rowLeft is the summary's limit here, so the summary may push all the way left before it
        // is truncated.
        int captionRight = drawTrailingText(canvas, row, detailLeft, secondaryTop, secondaryFont, dimText, rowLeft);
        String descriptor = row.description();
        if (descriptor.isEmpty()) {
            return;
        }

        // The descriptor is clipped to end innerSpacing short of wherever the summary (or detail)
        // began.
        int descriptorWidth = Math.max(0, captionRight - ThemeMetricsSpec.scale(theme, innerSpacing) - rowLeft);
        int descriptorBaseline = secondaryTop + metrics.ascent(secondaryFont);
        canvas.drawTextClipped(TextRun.of(descriptor), rowLeft, descriptorBaseline, secondaryFont, dimText, descriptorWidth);
    }

    /**
     * A NONE status draws nothing and returns startX, so no space is reserved. Otherwise a square
     * slot of scaled iconTextGap is centered in availableHeight, and the method returns the x past
     * the slot plus innerSpacing. At scale 1, startX 16 returns 16+14+8 = 38.
     */
    private static int drawStatusIcon(Canvas canvas, ThemeSheet theme, MatchRow row, int startX, int topY, int availableHeight, Color paint, boolean listFocused) {
        StatusKind status = CodeDecoders.decodeStatus(row.statusCode());
        if (StatusKind.NONE.equals(status)) {
            return startX;
        }
        int slotSize = ThemeMetricsSpec.scale(theme, iconTextGap);
        int slotTop = topY + (availableHeight - slotSize) / 2;
        ContentKind primaryTone = RowStyleFactory.primaryTone();
        // When the list is active the icon uses the primary tone color, and otherwise the caller's
        // paint.
        Color tonePaint = listFocused ? OnlinePlayIcons.toneColor(theme, primaryTone) : paint;
        StatusIconPainter.paintShape(canvas, status, startX, slotTop, slotSize, tonePaint);
        return startX + slotSize + ThemeMetricsSpec.scale(theme, innerSpacing);
    }

    /**
     * An empty detail draws nothing and returns anchorX. Otherwise the text ends at anchorX, and a
     * marker slot with a labelGap spacer sits to its left. At scale 1, anchor 300 with a 50-wide
     * detail draws the text at 250, returns 250-4-14 = 232, and places the 8-wide marker at
     * 232+(14-8)/2 = 235.
     */
    private static int drawRightAlignedText(Canvas canvas, ThemeSheet theme, MatchRow row, int anchorX, int topY, Font font, Color paint, boolean listFocused) {
        FontMetrics metrics = canvas.metrics();
        int baseline = topY + metrics.ascent(font);
        int cursor = anchorX;
        String detail = row.detail();
        if (!detail.isEmpty()) {
            TextRun line = TextRun.of(detail);
            cursor -= canvas.textWidth(line, font);
            canvas.drawText(line, cursor, baseline, font, paint);

            int badgeSlot = ThemeMetricsSpec.scale(theme, iconTextGap);
            int labelSpacing = ThemeMetricsSpec.scale(theme, labelGap);
            cursor -= labelSpacing + badgeSlot;
            int markerBox = ThemeMetricsSpec.scale(theme, markerSize);
            // The marker is centered on the text line's height, then nudged down by the scaled
            // badgeOffset.
            int markerY = topY + (metrics.lineHeight(font) - badgeSlot) / 2 + ThemeMetricsSpec.scale(theme, badgeOffset);
            int markerX = cursor + (badgeSlot - markerBox) / 2;
            Rect markerBounds = new Rect(markerX, markerY, markerBox, markerBox);
            Color markerPaint = iconPaint(theme, row.detailTone(), listFocused);
            // Compact themes draw a filled square marker, and other themes a dot.
            if (FrameRenderer.isCompactTheme(theme)) {
                FrameRenderer.fillRect(canvas, markerBounds, markerPaint);
            } else {
                Markers.fillDot(canvas, markerBounds, markerPaint);
            }
        }
        return cursor;
    }

    /**
     * For start 40, width 100, end 300 and gap 8, half the free space is (300-40-8)/2 = 126.
     * min(100, 126) = 100, so the result is 40+100+8 = 148. A title 200 wide would instead be
     * capped at 126, giving 174.
     */
    private static int centerWithin(int start, int width, int end, int gap) {
        return start + Math.min(width, Math.max(0, (end - start - gap) / 2)) + gap;
    }

    /**
     * An empty summary returns anchorX with nothing drawn. If the summary plus separator fits
     * right of minX, it is drawn whole. Otherwise only the summary is truncated to the room left
     * after the separator. When truncation leaves zero width nothing is drawn and anchorX comes
     * back.
     */
    private static int drawTrailingText(Canvas canvas, MatchRow row, int anchorX, int topY, Font font, Color paint, int minX) {
        String primary = row.summary();
        if (primary.isEmpty()) {
            return anchorX;
        }

        int baseline = topY + canvas.metrics().ascent(font);
        int cursor = anchorX;
        String trailing = row.detail();
        String separator = trailing.isEmpty() ? "" : dotSeparator;
        TextRun inlineCaption = TextRun.of(primary + separator);
        int width = canvas.textWidth(inlineCaption, font);
        if (cursor - width >= minX) {
            cursor -= width;
            canvas.drawText(inlineCaption, cursor, baseline, font, paint);
            return cursor;
        }

        TextRun separatorCaption = TextRun.of(separator);
        int separatorWidth = canvas.textWidth(separatorCaption, font);
        int truncateWidth = cursor - separatorWidth - minX;
        TruncatedText truncated = canvas.truncate(TextRun.of(primary), font, truncateWidth);
        int usedWidth = truncated.width();
        if (usedWidth <= 0) {
            return cursor;
        }

        // The separator goes nearest the anchor, and the truncated summary sits to its left.
        cursor -= separatorWidth;
        if (separatorWidth > 0) {
            canvas.drawText(separatorCaption, cursor, baseline, font, paint);
        }
        cursor -= usedWidth;
        canvas.drawText(truncated.text(), cursor, baseline, font, paint);
        return cursor;
    }

    /**
     * An inactive list greys every marker, whatever its tone. An active one decodes the tag code
     * to a view kind and uses that kind's tone color.
     */
    private static Color iconPaint(ThemeSheet theme, int tagCode, boolean listFocused) {
        if (!listFocused) {
            return (Color) theme.get(StyleKeys.TEXT_DISABLED);
        }
        return OnlinePlayIcons.toneColor(theme, CodeDecoders.decodeViewKind(tagCode));
    }

}
