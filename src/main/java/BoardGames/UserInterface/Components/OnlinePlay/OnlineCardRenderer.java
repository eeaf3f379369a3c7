/*
 * Sizes and paints an online-play card for the UI toolkit, picking a layout from the caption's
 * entry kind. measure takes the kind's width and height, scales them by the theme and constrains
 * them. paint either draws a compact add strip with text at fixed offsets, or draws a background
 * (card skin or compact-theme frame), an optional tone dot, and then a plus row, centered labels
 * or left-aligned details. paintBadge draws the focus ring on its own. The static helpers share no
 * state beyond the constants; they read fonts, colors and gaps from the theme sheet and draw
 * status icons from PieceShapes outlines.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.ComponentRenderer;
import ApplicationFramework.UserInterface.Toolkit.Controls.FittedText;
import ApplicationFramework.UserInterface.Toolkit.Controls.MeasureContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.CardSkin;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.DotSkin;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.FocusRing;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeConstraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontMetrics;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextRun;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ColorMath;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetricsSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;
import BoardGames.UserInterface.Components.FrameRenderer;

public final class OnlineCardRenderer
    implements ComponentRenderer<OnlineCard>
{
    public static final int WIDTH = 224;
    public static final int HEIGHT = 116;
    public static final int GAP = 14;

    private static final int INSET = 8;
    private static final int TOP_PAD = 12;
    private static final int SIDE_PAD = 18;
    private static final int LABEL_GAP = 12;
    private static final int ROW_GAP = 14;
    private static final int ICON_GAP = 6;
    private static final int TEXT_GAP = 6;

    private static final int ICON_SIZE = 8;
    private static final int LEFT_MARGIN = 18;
    /**
     * Also the tenths-to-pixel factor in paintShape and scaleBounds, besides the marker's top
     * offset.
     */
    private static final int SPACING = 10;
    private static final int BORDER = 2;
    private static final int ARROW_GAP = 3;
    private static final int BADGE_SIZE = 6;
    private static final int RING_WIDTH = 2;
    /**
     * Blend fractions for chooseBackground: the first pair mixes a selected card toward the
     * selected-border color (hovered gets the stronger 0.20), and the shade pair mixes a hovered
     * card toward its hover tone.
     */
    private static final float DIM_ALPHA = 0.14f;
    private static final float PRESSED_ALPHA = 0.20f;
    private static final float SHADE_LIGHT = 0.11f;
    private static final float SHADE_DARK = 0.07f;
    private static final String PLUS_TEXT = "+";
    private static final int STRIP_WIDTH = 4;
    /**
     * Used unscaled as a one-pixel stroke width, the paintShape loop step and the minimum arc
     * size, and scaled as the side strip's vertical inset.
     */
    private static final int OUTLINE = 1;
    /**
     * Serves as the side strip's corner radius and as the gap before the detail line in
     * paintLabels.
     */
    private static final int STRIPE = 6;
    private static final int LABEL_SIZE = 18;
    private static final int ROW_HEIGHT = 33;
    private static final int ITEM_WIDTH = 46;
    private static final int ITEM_HEIGHT = 23;
    private static final int TAB_OFFSET = 41;
    private static final int CLOSE_SIZE = 8;
    private static final int FOCUS_WIDTH = 1;
    public OnlineCardRenderer()
    {
    }

    /**
     * The kind's design size is multiplied by the theme scale before the constraints clamp it, so
     * a kind with width 224 at scale 1.5 asks for 336 pixels.
     */
    @Override
    public Size measure(final OnlineCard e, final MeasureContext v,
        final SizeConstraints b)
    {
        final ThemeSheet l = v.theme();
        final EntryKind x = e.caption().kind();
        final int w = x.width();
        final int h = x.height();
        return b.constrain((long)ThemeMetricsSpec.scale(l, w),
            (long)ThemeMetricsSpec.scale(l, h));
    }

    @Override
    public void paint(final OnlineCard e,
        final PaintContext l)
    {
        // Zero-area cards paint nothing, which also keeps the helpers away from negative inner
        // widths.
        final Rect fb = e.bounds();
        if (fb.isEmpty())
        {
            return;
        }
        final ThemeSheet t = l.environment().theme();
        final Caption c = e.caption();
        final EntryKind k = c.kind();
        final boolean enabled = e.isEnabled();
        // Hover counts only while enabled, so a disabled card never gets the hover shade or the
        // hovered frame.
        final boolean f = enabled && e.isHovered();
        // The compact add kind skips the regular background, marker and content layouts and draws
        // its own strip and fixed-position text.
        if (k == EntryKind.COMPACT_ADD)
        {
            OnlineCardRenderer.paintSideLabel(l, t, fb, c, enabled, f);
            OnlineCardRenderer.paintToggleRow(l, t, fb, c, enabled);
            return;
        }
        // The background goes first so that the marker and text painted after it stay on top.
        OnlineCardRenderer.paintBackground(l, t, fb, c, enabled, f);
        if (k.showsMarker())
        {
            OnlineCardRenderer.paintMarker(l, t, fb, c);
        }
        // The add-button check comes before the centered check, so a kind that is both gets the
        // plus layout.
        if (k.isAddButton())
        {
            OnlineCardRenderer.paintPlusRow(l, t, fb, c, enabled);
        }
        else if (k == EntryKind.CENTERED)
        {
            OnlineCardRenderer.paintLabels(e, l, t, fb, c);
        }
        else
        {
            OnlineCardRenderer.paintDetails(e, l, t, fb, c);
        }
    }

    @Override
    public void paintBadge(final OnlineCard e,
        final PaintContext l)
    {
        final Rect fb = e.bounds();
        if (fb.isEmpty())
        {
            return;
        }
        // The ring needs the card to be enabled and focused, and FocusRing.shouldPaint can still
        // refuse, for example depending on how focus was reached.
        final boolean vb = e.isEnabled() && e.isFocused();
        if (!FocusRing.shouldPaint(l, vb))
        {
            return;
        }
        final ThemeSheet t = l.environment().theme();
        final int inset = ThemeMetricsSpec.scale(t, OnlineCardRenderer.ARROW_GAP);
        // The ring sits a scaled three pixels inside the card edge on every side, so a 224 by 116
        // card at scale 1 gets a 218 by 110 ring rectangle.
        final Rect bd = OnlineCardRenderer.inset(fb, inset, inset);
        final int size = ThemeMetricsSpec.scale(t, BADGE_SIZE);
        final int ring = ThemeMetricsSpec.scale(t, RING_WIDTH);
        FocusRing.paint(l, bd, size, ring, false);
    }

    private static void paintBackground(final PaintContext l,
        final ThemeSheet t, final Rect fb, final Caption c,
        final boolean e, final boolean f)
    {
        // Compact themes use the frame look instead of the card skin.
        if (FrameRenderer.isCompactTheme(t))
        {
            OnlineCardRenderer.paintTokenSlot(l, t, fb, c, e, f);
            return;
        }
        final int inset = ThemeMetricsSpec.scale(t, OnlineCardRenderer.INSET);
        // Disabled cards get a flat fill and plain one-pixel border, with selection and highlight
        // ignored.
        if (!e)
        {
            l.fillRoundRect(fb, inset,
                (Color)t.get(StyleKeys.CARD_FILL));
            l.strokeRoundRect(fb, inset,
                (Color)t.get(StyleKeys.CARD_BORDER),
                OnlineCardRenderer.OUTLINE);
            return;
        }
        CardSkin.fillCard(l, fb, inset, OnlineCardRenderer.chooseBackground(t, c, f));
        // Selection wins over highlight: the thicker scaled border is drawn and the method returns
        // before the highlight check.
        if (c.isSelected())
        {
            l.strokeRoundRect(fb, inset,
                (Color)t.get(StyleKeys.SELECTED_BORDER),
                ThemeMetricsSpec.scale(t, OnlineCardRenderer.BORDER));
            return;
        }
        l.strokeRoundRect(fb, inset,
            c.isHighlighted()
            ? (Color)t.get(StyleKeys.HIGHLIGHT_BORDER)
            : (Color)t.get(StyleKeys.CARD_BORDER),
            OnlineCardRenderer.OUTLINE);
    }

    private static void paintTokenSlot(final PaintContext l,
        final ThemeSheet t, final Rect fb, final Caption c,
        final boolean e, final boolean f)
    {
        // The radius comes from the theme as is, not scaled, and the stroke widths below are fixed
        // at 2 and 1.
        final Integer r = t.get(StyleKeys.FRAME_RADIUS);
        FrameRenderer.paintFrame(l, fb, r.intValue(), e, f);
        if (!e)
        {
            return;
        }
        if (c.isSelected())
        {
            final Color k = t.get(StyleKeys.SELECTED_COLORS)
                .primary();
            l.strokeRoundRect(fb, r.intValue(), k, 2);
            return;
        }
        if (!c.isHighlighted())
        {
            return;
        }
        final Color j = FrameRenderer.highlightColor(t);
        l.strokeRoundRect(fb, r.intValue(), j, 1);
    }

    private static Color chooseBackground(final ThemeSheet t,
        final Caption c, final boolean f)
    {
        // Unselected, unhovered cards keep the base color; selection blends toward the selected
        // border color whether or not hovered.
        final Color v = CardSkin.baseColor(t);
        if (c.isSelected())
        {
            return ColorMath.blend(v,
                (Color)t.get(StyleKeys.SELECTED_BORDER),
                f
                ? OnlineCardRenderer.PRESSED_ALPHA
                : OnlineCardRenderer.DIM_ALPHA);
        }
        if (!f)
        {
            return v;
        }
        // Light bases take the larger shade (0.11) and dark ones the smaller (0.07), so a hovered
        // card moves only a little toward its hover tone.
        final float a = ColorMath.isLight(v)
            ? OnlineCardRenderer.SHADE_LIGHT
            : OnlineCardRenderer.SHADE_DARK;
        return ColorMath.blend(v, OnlinePlayIcons.toneColor(t,
            c.hoverTone()), a);
    }

    private static void paintSideLabel(final PaintContext l,
        final ThemeSheet t, final Rect fb, final Caption c,
        final boolean e, final boolean k)
    {
        // The strip shrinks by a scaled four pixels on the left and right and one pixel on the top
        // and bottom; a 224 by 116 card at scale 1 gives a 216 by 114 strip.
        final Rect strip = OnlineCardRenderer.inset(fb,
            ThemeMetricsSpec.scale(t, STRIP_WIDTH),
            ThemeMetricsSpec.scale(t, OnlineCardRenderer.OUTLINE));
        if (strip.isEmpty())
        {
            return;
        }
        if (FrameRenderer.isCompactTheme(t))
        {
            final Integer token = t.get(StyleKeys.FRAME_RADIUS);
            FrameRenderer.paintFrame(l, strip, token.intValue(), e,
                k);
            return;
        }
        final int radius = ThemeMetricsSpec.scale(t, STRIPE);
        l.fillRoundRect(strip, radius,
            e
            ? OnlineCardRenderer.chooseBackground(t, c, k)
            : (Color)t.get(StyleKeys.CARD_FILL));
        l.strokeRoundRect(strip, radius,
            (Color)t.get(StyleKeys.CARD_BORDER),
            OnlineCardRenderer.OUTLINE);
    }

    private static void paintMarker(final PaintContext l,
        final ThemeSheet t, final Rect fb, final Caption c)
    {
        final Color accent = OnlinePlayIcons.toneColor(t, c.markerTone());
        final int left = ThemeMetricsSpec.scale(t, LEFT_MARGIN);
        final int top = ThemeMetricsSpec.scale(t, SPACING);
        // Despite its name this is the dot's left edge: the card's right edge minus the scaled
        // margin. With x 0, width 224 and scale 1 the dot is at (206, 10) and spans 8 pixels.
        final int right = fb.x() + fb.width() - left;
        final int bottom = fb.y() + top;
        final int size = ThemeMetricsSpec.scale(t, ICON_SIZE);
        final Rect dot = new Rect(right, bottom, size,
            size);
        if (FrameRenderer.isCompactTheme(t))
        {
            FrameRenderer.paintDot(l, dot, accent);
            return;
        }
        DotSkin.fillDot(l, dot, accent);
    }

    private static void paintLabels(final OnlineCard e,
        final PaintContext l, final ThemeSheet t, final Rect fb,
        final Caption c)
    {
        final boolean active = e.isEnabled();
        final Font title = (Font)t.get(StyleKeys.TITLE_FONT);
        final Font sub = (Font)t.get(StyleKeys.CAPTION_FONT);
        final Font body = (Font)t.get(StyleKeys.TAG_FONT);
        final ContentKind tone = c.tagTone();
        // A highlighted tag switches to the emphasis font, and its line height feeds the block
        // height below.
        final Font tail = ContentKind.HIGHLIGHT.equals(tone)
            ? (Font)t.get(StyleKeys.EMPHASIS_FONT)
            : sub;
        final FontMetrics m = l.fontMetrics();
        final int t1 = m.lineHeight(title);
        final int s1 = m.lineHeight(sub);
        final int t2 = m.lineHeight(tail);
        final int s2 = m.lineHeight(body);
        final Integer gap = t.get(StyleKeys.LINE_GAP);
        final int pad = ThemeMetricsSpec.scale(t, STRIPE);
        final String l1 = c.title();
        final String l2 = c.subtitle();
        final String l3 = c.tag();
        final String l4 = c.detail();
        // Total block height is the title plus each non-empty line and its gap; the detail line
        // takes the STRIPE spacing instead of the theme gap.
        int h = t1;
        if (!l2.isEmpty())
        {
            h += gap.intValue() + s1;
        }
        if (!l3.isEmpty())
        {
            h += gap.intValue() + t2;
        }
        if (!l4.isEmpty())
        {
            h += pad + s2;
        }
        final int top = ThemeMetricsSpec.scale(t, OnlineCardRenderer.TOP_PAD);
        final int sidePad = ThemeMetricsSpec.scale(t, OnlineCardRenderer.SIDE_PAD);
        // Centers the block in the height left after top padding on both sides. For height 116,
        // padding 12 and block 60 this gives (116 - 24 - 60) / 2 = 16. A block taller than the
        // space clamps to 0 and starts right under the padding.
        final int start = Math.max(0, fb.height() - top * 2
            - h) / 2;
        int y = fb.y() + top + start;
        final int x = fb.x() + sidePad;
        final int w = Math.max(0, fb.width()
            - sidePad * 2);
        final Color c2 = active
            ? (Color)t.get(StyleKeys.TEXT_COLOR)
            : (Color)t.get(StyleKeys.DISABLED_TEXT_COLOR);
        final Color c3 = active
            ? (Color)t.get(StyleKeys.SECONDARY_TEXT_COLOR)
            : c2;
        // The title is always placed, but an empty title draws nothing and still takes its line
        // height.
        OnlineCardRenderer.paintCenteredText(l, l1, x, w,
            y + m.ascent(title), title, c2);
        y += t1;
        if (!l2.isEmpty())
        {
            int fd = gap.intValue();
            y += fd;
            // The subtitle goes through paintLabelLine so the status icon can be centered together
            // with the text.
            OnlineCardRenderer.paintLabelLine(l, t, c, x, w,
                y, y + m.ascent(sub), sub, c3);
            y += s1;
        }
        if (!l3.isEmpty())
        {
            int fd = gap.intValue();
            y += fd;
            final Color v = OnlineCardRenderer.pickSelectedFill(t,
                tone, active, c3);
            OnlineCardRenderer.paintCenteredText(l, l3, x, w,
                y + m.ascent(tail), tail, v);
            y += t2;
        }
        if (!l4.isEmpty())
        {
            int fd = pad;
            y += fd;
            final Color v = OnlineCardRenderer.pickAltFill(t,
                c.detailTone(), active, c3);
            OnlineCardRenderer.paintCenteredText(l, l4, x, w,
                y + m.ascent(body), body, v);
        }
    }

    /**
     * Only an active line with the highlight or alert tone gets a tone color; all others keep the
     * fallback.
     */
    private static Color pickSelectedFill(final ThemeSheet t,
        final ContentKind tone, final boolean active, final Color f)
    {
        if (!active)
        {
            return f;
        }
        if (!ContentKind.HIGHLIGHT.equals(tone)
            && !ContentKind.ALERT.equals(tone))
        {
            return f;
        }
        return OnlinePlayIcons.toneTextColor(t, tone);
    }

    /**
     * Here any tone other than neutral recolors an active line, unlike pickSelectedFill.
     */
    private static Color pickAltFill(final ThemeSheet t,
        final ContentKind tone, final boolean active, final Color f)
    {
        if (!active)
        {
            return f;
        }
        if (ContentKind.NEUTRAL.equals(tone))
        {
            return f;
        }
        return OnlinePlayIcons.toneTextColor(t, tone);
    }

    private static void paintLabelLine(final PaintContext l, final ThemeSheet t,
        final Caption c, final int x, final int w,
        final int y, final int ty, final Font f,
        final Color fill)
    {
        final int h = ThemeMetricsSpec.scale(t, OnlineCardRenderer.ROW_GAP);
        final int icon = ThemeMetricsSpec.scale(t, ICON_GAP);
        final boolean dot = c.hasStatusIcon();
        // The icon slot is the scaled icon size plus its gap, 14 + 6 = 20 at scale 1, and the
        // subtitle is fitted into the width left after it.
        final int slot = dot
            ? h + icon
            : 0;
        final FittedText sr = l.fitText(TextRun.of(c.subtitle()), f,
            Math.max(0, w - slot));
        // Centers icon and text as one group; for width 188, text 100 and slot 20 the group starts
        // 34 pixels in.
        final int left = Math.max(0, w
            - (slot + sr.width())) / 2;
        final int bx = x + left;
        if (dot)
        {
            // The icon is centered vertically on the subtitle's line height, not on its baseline.
            final int by = y + (l.fontMetrics().lineHeight(f) - h) / 2;
            OnlineCardRenderer.paintHelperText(l, t, c, bx, by, h);
        }
        l.drawText(sr.text(), bx + slot, ty, f, fill);
    }

    private static void paintDetails(final OnlineCard e,
        final PaintContext l, final ThemeSheet t, final Rect fb,
        final Caption c)
    {
        final boolean active = e.isEnabled();
        final Font title = (Font)t.get(StyleKeys.TITLE_FONT);
        final Font sub = (Font)t.get(StyleKeys.SUBTITLE_FONT);
        final Font tool = (Font)t.get(StyleKeys.TAG_FONT);
        final Font yield = (Font)t.get(StyleKeys.CAPTION_FONT);
        final Integer gap = t.get(StyleKeys.LINE_GAP);
        final Integer ty = t.get(StyleKeys.ICON_TEXT_GAP);
        // Horizontal padding and icon size both come from ROW_GAP, so the icon is as wide as the
        // side inset.
        final int text = ThemeMetricsSpec.scale(t, ROW_GAP);
        final int body = ThemeMetricsSpec.scale(t, LABEL_GAP);
        final int icon = ThemeMetricsSpec.scale(t, ROW_GAP);
        final FontMetrics m = l.fontMetrics();
        // Tagged cards draw the tag as a tinted pill in the tag font; other kinds draw it as plain
        // text in the subtitle font.
        final boolean low = c.kind() == EntryKind.TAGGED;
        final Font tagFont = low ? tool : sub;
        final int t1 = m.lineHeight(title);
        final int s2 = m.lineHeight(tagFont);
        final int t3 = m.lineHeight(yield);
        final String l1 = c.title();
        final String l2 = c.subtitle();
        final String l3 = c.tag();
        final String l4 = c.detail();
        // The subtitle and detail lines use the caption font's height, matching the font they are
        // drawn in below.
        int ch = t1;
        if (!l2.isEmpty())
        {
            ch += t3 + gap.intValue();
        }
        if (!l3.isEmpty())
        {
            ch += s2 + gap.intValue();
        }
        if (!l4.isEmpty())
        {
            ch += t3 + gap.intValue();
        }
        // Same vertical centering as paintLabels, with LABEL_GAP as the top and bottom padding,
        // clamped at 0 when the block overflows.
        final int start = Math.max(0, fb.height() - body * 2
            - ch) / 2;
        final int x = fb.x() + text;
        final int r = fb.x()
            + fb.width() - text;
        int y = fb.y() + body + start;
        final Color c2 = active
            ? (Color)t.get(StyleKeys.TEXT_COLOR)
            : (Color)t.get(StyleKeys.DISABLED_TEXT_COLOR);
        final Color c3 = active
            ? (Color)t.get(StyleKeys.SECONDARY_TEXT_COLOR)
            : c2;
        int lx = x;
        int vx = y;
        if (c.hasStatusIcon())
        {
            final int bx = x;
            final int by = y
                + (t1 - icon) / 2;
            OnlineCardRenderer.paintHelperText(l, t, c, bx, by, icon);
            // Only the title moves right to clear the status icon; the lines below start at the
            // unshifted x.
            lx += icon + ty.intValue();
        }
        OnlineCardRenderer.paintLeftText(l, l1, lx, r,
            vx + m.ascent(title), title, c2);
        // The title's gap is always added, so each later line starts one gap below the line before
        // it, in step with the height sum above.
        vx += t1 + gap.intValue();
        if (!l2.isEmpty())
        {
            final int ty2 = vx
                + m.ascent(yield);
            OnlineCardRenderer.paintLeftText(l, l2, x, r,
                ty2, yield, c3);
            vx += t3 + gap.intValue();
        }
        if (!l3.isEmpty())
        {
            final ContentKind tone = c.tagTone();
            final int ty2 = vx
                + m.ascent(tagFont);
            // The tag takes its tone's text color while active and the disabled color otherwise.
            final Color bi = active
                ? OnlinePlayIcons.toneTextColor(t, tone)
                : c2;
            if (low)
            {
                OnlineCardRenderer.paintTextBox(l, t, l3, x, vx,
                    s2, ty2, tool,
                    OnlinePlayIcons.toneColor(t, tone), bi);
            }
            else
            {
                OnlineCardRenderer.paintLeftText(l, l3, x, r,
                    ty2, sub, bi);
            }
            vx += s2 + gap.intValue();
        }
        if (!l4.isEmpty())
        {
            final int ty2 = vx
                + m.ascent(yield);
            OnlineCardRenderer.paintLeftText(l, l4, x, r,
                ty2, yield, c3);
        }
    }

    private static void paintPlusRow(final PaintContext l,
        final ThemeSheet t, final Rect fb, final Caption c,
        final boolean e)
    {
        final Font plus = (Font)t.get(StyleKeys.LARGE_FONT);
        final Font title = (Font)t.get(StyleKeys.TITLE_FONT);
        final Font sub = (Font)t.get(StyleKeys.SMALL_FONT);
        final FontMetrics m = l.fontMetrics();
        final int th = m.lineHeight(plus);
        final int tt = m.lineHeight(title);
        final int ts = m.lineHeight(sub);
        final Integer gap = t.get(StyleKeys.LINE_GAP);
        final String l1 = c.title();
        final String l2 = c.detail();
        // The plus glyph and title line are always counted, so an empty title still leaves its
        // space.
        int ch = th
            + gap.intValue() + tt;
        if (!l2.isEmpty())
        {
            ch += gap.intValue() + ts;
        }
        final int pad = ThemeMetricsSpec.scale(t, ROW_GAP);
        final int x = fb.x() + pad;
        final int w = Math.max(0, fb.width()
            - pad * 2);
        final int h = fb.height();
        // Centers over the full card height with no top padding; a block taller than the card
        // starts at the top edge.
        final int start
            = Math.max(0, (h - ch) / 2);
        int y = fb.y() + start;
        final Color c2 = e
            ? (Color)t.get(StyleKeys.TEXT_COLOR)
            : (Color)t.get(StyleKeys.DISABLED_TEXT_COLOR);
        final Color c3 = e
            ? (Color)t.get(StyleKeys.SECONDARY_TEXT_COLOR)
            : c2;
        OnlineCardRenderer.paintCenteredText(l, PLUS_TEXT,
            x, w, y + m.ascent(plus), plus, c2);
        y += th
            + gap.intValue();
        OnlineCardRenderer.paintCenteredText(l, l1, x, w,
            y + m.ascent(title), title, c2);
        y += tt
            + gap.intValue();
        if (!l2.isEmpty())
        {
            OnlineCardRenderer.paintCenteredText(l, l2, x, w,
                y + m.ascent(sub), sub, c3);
        }
    }

    private static void paintToggleRow(final PaintContext l,
        final ThemeSheet t, final Rect fb, final Caption c,
        final boolean e)
    {
        final Font lb = (Font)t.get(StyleKeys.TITLE_FONT);
        final Font phase = (Font)t.get(StyleKeys.SUBTITLE_FONT);
        final Font eyebrow = (Font)t.get(StyleKeys.CAPTION_FONT);
        final Color c2 = e
            ? (Color)t.get(StyleKeys.TEXT_COLOR)
            : (Color)t.get(StyleKeys.DISABLED_TEXT_COLOR);
        final Color c3 = e
            ? (Color)t.get(StyleKeys.SECONDARY_TEXT_COLOR)
            : c2;
        final int x = fb.x()
            + ThemeMetricsSpec.scale(t, OnlineCardRenderer.LEFT_MARGIN);
        // This layout uses fixed scaled baselines instead of measuring and centering, so larger
        // fonts can overlap or run past the card.
        final int y = fb.y()
            + ThemeMetricsSpec.scale(t, OnlineCardRenderer.ROW_HEIGHT);
        l.drawText(TextRun.of(OnlineCardRenderer.PLUS_TEXT), x,
            y, lb, c2);
        final int left = fb.x()
            + ThemeMetricsSpec.scale(t, OnlineCardRenderer.ITEM_WIDTH);
        // Title and detail are clipped between a scaled 46 pixels from the left and 8 pixels from
        // the right edge.
        final int right = fb.x()
            + fb.width() - ThemeMetricsSpec.scale(t, CLOSE_SIZE);
        final int ly = fb.y()
            + ThemeMetricsSpec.scale(t, OnlineCardRenderer.ITEM_HEIGHT);
        OnlineCardRenderer.paintLeftText(l, c.title(), left, right,
            ly, phase, c2);
        final int ey = fb.y()
            + ThemeMetricsSpec.scale(t, OnlineCardRenderer.TAB_OFFSET);
        OnlineCardRenderer.paintLeftText(l, c.detail(), left, right,
            ey, eyebrow, c3);
    }

    private static void paintHelperText(final PaintContext l,
        final ThemeSheet t, final Caption c, final int x,
        final int top, final int size)
    {
        // The status icon always uses the secondary text color, even on a disabled card.
        OnlineCardRenderer.paintShape(l, c.status(), x,
            top, size,
            (Color)t.get(StyleKeys.SECONDARY_TEXT_COLOR));
    }

    static void paintShape(final PaintContext l, final StatusKind tone,
        final int x, final int y, final int unit,
        final Color fill)
    {
        // A status with an empty shape group draws nothing.
        final ShapeGroup g = PieceShapes.shapeFor(tone);
        if (g.isEmpty())
        {
            return;
        }
        final Color c = fill;
        // The size PieceShapes derives from the unit is used as the stroke width for both
        // polylines and arcs.
        final int floor = PieceShapes.sizeFor(unit);
        for (final ShapePolygon sh : g.polygons())
        {
            final int n = sh.pointCount();
            final int[] xs = new int[n];
            final int[] ys = new int[n];
            final int[] px = sh.xs();
            final int[] py = sh.ys();
            // Polygon points are kept in tenths of a pixel.
            for (int v = 0; v < n; v += OnlineCardRenderer.OUTLINE)
            {
                // The origin is multiplied by SPACING to bring it into the same tenths units as
                // the scaled points: origin 20 and scaled offset 35 give 235.
                xs[v] = x * SPACING
                    + PieceShapes.scale(px[v], unit);
                ys[v] = y * SPACING
                    + PieceShapes.scale(py[v], unit);
            }
            OnlineCardRenderer.fillPolygon(l, xs, ys, n,
                c, floor);
        }
        for (final ShapeMarker mk : g.arcs())
        {
            l.drawArc(OnlineCardRenderer.scaleBounds(mk, x, y, unit),
                mk.startAngle(), mk.sweepAngle(), c, floor);
        }
    }

    private static void fillPolygon(final PaintContext l, final int[] xs,
        final int[] ys, final int n, final Color c,
        final int floor)
    {
        // Fewer than two points cannot form a line, so those outlines are skipped.
        if (n < 2)
        {
            return;
        }
        // The outline is stroked as an open polyline, not filled.
        l.drawPolyline(xs, ys, n, c, floor);
    }

    private static Rect scaleBounds(final ShapeMarker mk,
        final int x, final int y, final int unit)
    {
        final int ml = PieceShapes.scale(mk.x(), unit);
        final int mt = PieceShapes.scale(mk.y(), unit);
        final int mw = PieceShapes.scale(mk.width(), unit);
        final int mh = PieceShapes.scale(mk.height(), unit);
        // Scaled marker values are in tenths, so dividing by SPACING turns them into pixels before
        // adding the pixel origin.
        final int rl = x + ml / SPACING;
        final int rt = y + mt / SPACING;
        // Width and height are kept at least one pixel: a scaled width of 7 tenths divides to 0
        // and becomes 1, while 25 becomes 2.
        final int rw = Math.max(OnlineCardRenderer.OUTLINE, mw / SPACING);
        final int rh = Math.max(OnlineCardRenderer.OUTLINE, mh / SPACING);
        return new Rect(rl, rt, rw, rh);
    }

    private static void paintTextBox(final PaintContext l,
        final ThemeSheet t, final String tn, final int x, final int cy,
        final int h, final int ty, final Font f, final Color fill,
        final Color fg)
    {
        final TextRun run = TextRun.of(tn);
        // The pill is sized from the full text width without fitting, so a long tag makes the pill
        // that wide.
        final int rw = l.textWidth(run, f);
        final int pad = ThemeMetricsSpec.scale(t, INSET);
        final int stroke = ThemeMetricsSpec.scale(t, OnlineCardRenderer.OUTLINE);
        // The pill reaches one scaled stroke above the line top and is padded on both sides; 40
        // pixels of text at scale 1 give a 56 pixel pill.
        final Rect bx = new Rect(x, cy - stroke, rw
            + pad * 2, h + stroke * 2);
        if (FrameRenderer.isCompactTheme(t))
        {
            FrameRenderer.paintPill(l, bx, fill);
        }
        else
        {
            CardSkin.fillPill(l, bx, fill);
        }
        l.drawText(run, x + pad, ty, f, fg);
    }

    private static void paintCenteredText(final PaintContext l, final String s,
        final int x, final int w,
        final int ty, final Font f,
        final Color fg)
    {
        // Empty strings are skipped, but callers still move their y past the line.
        if (s.isEmpty())
        {
            return;
        }
        final TextRun run = TextRun.of(s);
        final FittedText sr = l.fitText(run, f, w);
        // Fitted text is centered in the given width, and a result wider than the width sticks to
        // the left edge.
        final int left = Math.max(0, w
            - sr.width()) / 2;
        final int bx = x + left;
        l.drawText(sr.text(), bx, ty, f, fg);
    }

    private static void paintLeftText(final PaintContext l, final String s,
        final int x, final int r, final int ty,
        final Font f,
        final Color fg)
    {
        if (s.isEmpty())
        {
            return;
        }
        final TextRun run = TextRun.of(s);
        // Clips to the space between x and the right limit, and a limit left of x gives a zero
        // clip width.
        l.drawTextClipped(run, x, ty, f, fg, Math.max(0, r - x));
    }

    /**
     * Shrinks a rectangle by dx on the left and right and dy on the top and bottom, keeping width
     * and height non-negative; a 10 by 6 rectangle with dx 8 becomes 0 wide and still moves right
     * by 8.
     */
    private static Rect inset(final Rect r, final int dx, final int dy)
    {
        final int w = Math.max(0, r.width() - dx * 2);
        final int h = Math.max(0, r.height() - dy * 2);
        final int x = r.x() + dx;
        final int y = r.y() + dy;
        return new Rect(x, y, w, h);
    }

}
