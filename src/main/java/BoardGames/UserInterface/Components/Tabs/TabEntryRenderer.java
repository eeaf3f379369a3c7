/*
 * Measures and paints one tab entry with an image slot, a title, and a right-aligned count line
 * ending in a noun, plus an optional flag drawn inline before the title. measure and paint must
 * agree on layout. Both reserve the close button width and the thumbnail slot, and both stack
 * title and count on two rows below the scaled 300 breakpoint. Each call looks up the
 * IdentityProfile through thumbnailSource by itemKey. drawThumbnail scales images for the slot,
 * and thumbnailWidth sizes the inline flag.
 */
package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ItemRenderer;
import ApplicationFramework.UserInterface.Toolkit.Controls.MeasureContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabItem;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.CloseButtonPainter;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeConstraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Fill;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontWeight;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextMetrics;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextLine;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetricsSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;
import BoardGames.UserInterface.Components.IdentityProfile;
import BoardGames.UserInterface.Components.Portrait;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.OptionalInt;

final class TabEntryRenderer
        implements ItemRenderer<TabItem> {
    /**
     * Built once per renderer, so measure and paint work from the same text.
     */
    private final TextLine titleText;
    private final TextLine countText;
    private final boolean bordered;

    /**
     * Looked up through thumbnailSource on every measure and paint rather than cached here.
     */
    private final String itemKey;
    private final ImageSource thumbnailSource;

    TabEntryRenderer(
            final String title,
            final int countsize,
            final String entryNoun,
            final boolean bordered,
            final String itemKey,
            final ImageSource thumbnailSource
    ) {
        titleText = TextLine.of(title);

        // The count is grouped with German separators, so 1234 with the noun "games" becomes
        // "1.234 games".
        countText = TextLine.of(
                NumberFormat.getIntegerInstance(Locale.GERMAN).format(countsize)
                        + " "
                        + entryNoun
        );

        this.bordered = bordered;

        this.itemKey = itemKey;
        this.thumbnailSource = thumbnailSource;
    }

    @Override
    public Size measure(
            final TabItem tab,
            final MeasureContext context,
            final SizeConstraints r
    ) {
        final ThemeSheet theme = context.theme();
        final FontSpec titleStyle = theme.get(StyleKeys.TITLE_FONT);
        final FontSpec countStyle = theme.get(StyleKeys.BODY_FONT);

        final int titleWidth = context.textWidth(titleText, titleStyle);
        final int countWidth = context.textWidth(countText, countStyle);

        final TextMetrics metrics = context.textMetrics();

        final int titleHeight = metrics.height(titleStyle);
        final int countHeight = metrics.height(countStyle);

        final int singleRowHeight = Math.max(titleHeight, countHeight);

        final OptionalInt offered = r.horizontal().maximum();
        final int breakpoint = ThemeMetricsSpec.scale(theme, 300);
        final int thumbW = ThemeMetricsSpec.scale(theme, 30);

        // Computed in long so that two long text widths plus padding cannot overflow int before
        // reaching resolve. Paint always reserves the close button width on the right.
        final long baseWidth =
                2L * (long) ThemeMetricsSpec.scale(theme, 8)
                        + titleWidth
                        + countWidth
                        + thumbW
                        + theme.get(StyleKeys.CLOSE_BUTTON_WIDTH);

        final IdentityProfile profile = thumbnailSource.findImage(itemKey);
        // Widens only when both a portrait and a flag exist, because only then does paint draw the
        // flag inline before the title, taking its fitted width plus a scaled 6-pixel gap.
        final long naturalWidth = profile != null && profile.portrait() != null && profile.flag() != null
                ? baseWidth + thumbnailWidth(theme, profile.flag()) + ThemeMetricsSpec.scale(theme, 6)
                : baseWidth;

        // Stacks when the offered maximum width, or the natural width when none is offered, is
        // below the breakpoint.
        final boolean willStack = (offered.isPresent() ? offered.getAsInt() : naturalWidth) < breakpoint;
        // Stacked rows need both text heights plus a scaled 2-pixel gap, the same spacing paint
        // uses when it puts the count below the title.
        final int textHeight = willStack
                ? titleHeight + countHeight + ThemeMetricsSpec.scale(theme, 2)
                : singleRowHeight;

        // Never shorter than the 26-pixel thumbnail slot, plus 3 pixels of padding above and below
        // and the 1-pixel separator; if scaling leaves these values unchanged, a 16-pixel text
        // height gives 26 + 6 + 1 = 33.
        final int naturalHeight = Math.max(ThemeMetricsSpec.scale(theme, 26), textHeight) + (2 * ThemeMetricsSpec.scale(theme, 3))
                + 1; //We have a 1 px Border below each line


        return r.resolve(naturalWidth, naturalHeight);
    }

    /**
     * Baseline that centers the style's line height in r; for r.y 10, height 33, line height 16
     * and ascent 12 it returns 10 + 8 + 12 = 30.
     */
    private static int textY(PaintContext context, Rect r, FontSpec style) {
        final TextMetrics metrics = context.textMetrics();

        final int metricHeight = metrics.height(style);
        final int baseline = metrics.ascent(style);
        return r.y() + (r.height() - metricHeight) / 2 + baseline;
    }

    /**
     * Scales the image uniformly to the largest size that fits the box, enlarging as well as
     * shrinking, and centers it. A 72 x 56 image in a 30 x 26 box gets scale 30/72 and draws 30 x
     * 23, one pixel below the box top.
     */
    private static void drawThumbnail(PaintContext context, Rect box, Portrait portrait) {
        if (portrait == null || box.isEmpty()) {
            return;
        }

        final int sw = portrait.width();
        final int sh = portrait.height();
        final double scale = Math.min(
                (double) box.width() / (double) sw,
                (double) box.height() / (double) sh
        );

        final long w1 = Math.round((double) sw * scale);
        final long h1 = Math.round((double) sh * scale);

        // Early boundary assertion: validate long values fit in int before conversion.
        final int dw = Math.toIntExact(w1);
        final int dh = Math.toIntExact(h1);

        // Rounding can reach zero on a very thin side, so each drawn side keeps at least one
        // pixel.
        final int drawW = Math.max(1, dw);
        final int drawH = Math.max(1, dh);

        final int x = box.x() + (box.width() - drawW) / 2;
        final int y = box.y() + (box.height() - drawH) / 2;

        context.drawImage(
                portrait.createSprite(),
                new Rect(x, y, drawW, drawH),
                1F
        );
    }

    /**
     * Body font family at a scaled height and the given weight, for text that needs a size other
     * than the theme's body font.
     */
    static FontSpec createText(
            final ThemeSheet theme,
            final int heightMetric,
            final FontWeight weight
    ) {
        final FontSpec base = theme.get(StyleKeys.BODY_FONT);
        return new FontSpec(
                base.family(),
                ThemeMetricsSpec.scale(theme, heightMetric),
                weight
        );
    }

    /** The body font at a scaled height, as a toolkit font in the given style. */
    static ApplicationFramework.UserInterface.Toolkit.Core.Render.Font createText(
            final ThemeSheet theme,
            final int heightMetric,
            final ApplicationFramework.UserInterface.Toolkit.Core.Render.FontStyle style
    ) {
        final FontSpec base = theme.get(StyleKeys.BODY_FONT);
        return new ApplicationFramework.UserInterface.Toolkit.Core.Render.Font(
                base.family(),
                ThemeMetricsSpec.scale(theme, heightMetric),
                style
        );
    }

    /**
     * Width of the image when fitted to a scaled 14-pixel height, rounded up by ceiling division
     * in long arithmetic. A 50 x 40 flag gives (50*14 + 39)/40 = 18, where the exact value is
     * 17.5. Math.toIntExact throws ArithmeticException when the result leaves int range.
     */
    private static int thumbnailWidth(
            final ThemeSheet theme,
            final Portrait portrait
    ) {
        final int maxHeight = ThemeMetricsSpec.scale(theme, 14);
        final int sw = portrait.width();
        final int sh = portrait.height();

        final long fitW = ((long) sw * (long) maxHeight + (long) sh - 1L) / (long) sh;

        return Math.max(1, Math.toIntExact(fitW));
    }

    @Override
    public void paint(
            final TabItem tab,
            final PaintContext g
    ) {
        final Rect r = tab.bounds();
        if (r.isEmpty()) {
            return;
        }
        final ThemeSheet theme = g.skin().theme();

        // Selected colors apply only when the tab is both selected and enabled; a disabled
        // selected tab paints with the plain text fill.
        final boolean surfaceActive = tab.isSelected() && !tab.isDisabled();

        final Fill fill = theme.get(surfaceActive ? StyleKeys.SELECTED_TEXT : StyleKeys.TEXT);
        // The count takes the secondary selected fill, while the title uses fill.
        final Fill textFill = theme.get(surfaceActive ? StyleKeys.SELECTED_SECONDARY_TEXT : StyleKeys.TEXT);
        final FontSpec countStyle = theme.get(StyleKeys.BODY_FONT);
        final FontSpec titleStyle = theme.get(StyleKeys.TITLE_FONT);

        final int offerW = g.textWidth(countText, countStyle);

        final int x = r.x();
        final int y = r.y();
        final int w = r.width();
        final int h = r.height();
        final int closeGap = theme.get(StyleKeys.CLOSE_BUTTON_WIDTH);
        // Right edge of the text area, left of the close button gap that measure also reserves;
        // falls back to x when the tab is narrower than the gap.
        final int chromeRight = x + Math.max(0, w - closeGap);
        // Decided from the painted width, not from measure's prediction, with the same scaled 300
        // breakpoint.
        final boolean stacked = w < ThemeMetricsSpec.scale(theme, 300);

        final int gap = ThemeMetricsSpec.scale(theme, 8);

        // The count is right-aligned against chromeRight but never placed left of its floor. The
        // floor is the tab's left edge, or just past the thumbnail slot when stacked. With scaled
        // slot 30 and gap 8, x 0, chromeRight 180 and a count 170 wide, the floor 38 wins and the
        // count is clipped to 142.
        final int countX = Math.max(
                Math.min(chromeRight, stacked ? x + ThemeMetricsSpec.scale(theme, 30) + gap : x),
                chromeRight - offerW
        );
        final int countW = chromeRight - countX;

        int countY = textY(g, r, countStyle);
        int titleY = textY(g, r, titleStyle);

        // Stacked layout: title on the top row, count on the row below it.
        if (stacked) {
            // The title baseline sits a 3-pixel pad below the top, and the count baseline sits one
            // title line plus a 2-pixel gap below that, matching measure's stacked height.
            final TextMetrics metrics = g.textMetrics();
            final int topY = y + ThemeMetricsSpec.scale(theme, 3);
            titleY = topY + metrics.ascent(titleStyle);
            countY = topY + metrics.height(titleStyle) + ThemeMetricsSpec.scale(theme, 2) + metrics.ascent(countStyle);
        }
        g.drawText(countText, countX, countY, countStyle, textFill, countW);

        // When stacked, the title has its own row and may run to chromeRight; otherwise it must
        // stop one gap left of the count.
        final int textLimit = stacked ? chromeRight : Math.max(x, countX - gap);
        final int thumbMaxW = ThemeMetricsSpec.scale(theme, 30);
        final int thumbMaxH = ThemeMetricsSpec.scale(theme, 26);

        // The slot narrows when less than its 30 pixels of text area remain.
        final int thumbW = Math.min(thumbMaxW, textLimit - x);
        final int thumbH = Math.min(thumbMaxH, h);
        final int thumbY = y + (h - thumbH) / 2;

        final Rect thumbBox = new Rect(x, thumbY, thumbW, thumbH);

        final IdentityProfile profile = thumbnailSource.findImage(itemKey);
        final Portrait portrait = profile == null
                ? null
                : profile.portrait();
        final Portrait flag = profile == null
                ? null
                : profile.flag();
        // A portrait takes the slot when present; a flag alone is drawn there instead, at most a
        // scaled 14 pixels high and centered in the slot.
        if (portrait != null) {
            drawThumbnail(g, thumbBox, portrait);
        } else if (flag != null) {
            final int flagH = Math.min(ThemeMetricsSpec.scale(theme, 14), thumbH);
            final int flagY = thumbY + (thumbH - flagH) / 2;
            drawThumbnail(g, new Rect(x, flagY, thumbW, flagH), flag);
        }

        // The title starts after the slot and gap even when no image was drawn, so titles line up
        // across entries.
        int contentX = r.x() + ThemeMetricsSpec.scale(theme, 30) + gap;
        // With both images, the flag is also drawn inline before the title. Its box is clipped to
        // the space left before textLimit, but contentX still advances by the full flag width plus
        // 6, as measure counted it.
        if (portrait != null && flag != null) {
            final int flagW = thumbnailWidth(theme, flag);
            final int flagH = ThemeMetricsSpec.scale(theme, 14);
            final int fy = r.y()
                    + (r.height() - flagH) / 2;
            // When stacked, the flag is centered on the title row instead of on the whole entry.
            final int flagYAdj = stacked
                    ? y + ThemeMetricsSpec.scale(theme, 3)
                    + (g.textMetrics().height(titleStyle) - flagH) / 2
                    : fy;
            final int wdraw = Math.min(flagW, Math.max(0, textLimit - contentX));
            drawThumbnail(
                    g,
                    new Rect(
                            contentX,
                            flagYAdj,
                            wdraw,
                            flagH
                    ),
                    flag
            );
            contentX += flagW + ThemeMetricsSpec.scale(theme, 6);
        }

        g.drawText(
                titleText,
                contentX,
                titleY,
                titleStyle,
                fill,
                Math.max(0, textLimit - contentX)
        );

        // Bottom edge separator between vertically stacked entries.
        g.fillRect(
                new Rect(
                        x,
                        y + h - 1,
                        w,
                        1
                ),
                theme.get(StyleKeys.SEPARATOR)
        );

        // Scaled 2-pixel accent strip on the left edge, stopping one pixel short of the bottom so
        // the separator stays visible.
        if (bordered) {
            final int hilight = ThemeMetricsSpec.scale(theme, 2);
            g.fillRect(
                    new Rect(
                            x,
                            y,
                            hilight,
                            h - 1
                    ),
                    theme.get(StyleKeys.ACCENT)
            );
        }

        // Drawn in the closeGap strip on the right that chromeRight keeps clear of count and title
        // text.
        if (tab.isCloseable()) {
            CloseButtonPainter.paint(g, r, closeGap);
        }

    }
}
