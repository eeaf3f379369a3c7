package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.SkinnedControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.CustomSkin;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.SkinMode;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rectangle;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Colour;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontMetrics;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextContent;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeStyles;
import BoardGames.UserInterface.Components.FrameRenderer;

import java.util.Objects;

/**
 * The skin of an option row: a {@link #title title}, an optional smaller {@link #detail detail} beside it and an
 * optional {@link #footer footer} line beneath it. The detail and footer take their colours from whether the row is
 * focused; a compact theme never paints the row as focused.
 *
 */
final class OptionRowSkin extends CustomSkin {

    /** The inset of the text from the leading and trailing edges of the row, in pixels. */
    private static final int leftInset = 12;

    /** The inset of the text from the top and bottom edges of the row, in pixels. */
    private static final int topInset = 7;

    /** The gap between the title and the detail, in pixels. */
    private static final int labelGap = 8;

    /** The gap between the title and the footer below it, in pixels. */
    private static final int lineGap = 2;

    /** The fraction by which a focused footer blends the foreground with the background. */
    private static final float blendRatio = 0.45f;

    /** The title of the option. */
    private final TextContent title;

    /** The detail of the option. */
    private final TextContent detail;

    /** The footer of the option. */
    private final TextContent footer;

    /** Whether the option carries a non-blank detail. */
    private final boolean hasDetail;

    /** Whether the option carries a non-blank footer. */
    private final boolean hasFooter;

    /**
     * Creates the skin of a choice row.
     *
     * @param option
     *         the option the row presents; it must not be {@code null}.
     */
    OptionRowSkin (final RowContent option) {

        super(SkinMode.PLAIN);

        final RowContent content = Objects.requireNonNull(option, "option");
        this.title = TextContent.of(content.getTitle());

        final String optionDetail = content.getDetail();
        // A null detail or footer throws here. A whitespace-only one is kept but neither measured
        // nor painted.
        this.hasDetail = !optionDetail.isBlank();
        this.detail = TextContent.of(optionDetail);

        final String optionFooter = content.getFooter();
        this.hasFooter = !optionFooter.isBlank();
        this.footer = TextContent.of(optionFooter);
    }

    /**
     * The font the title is painted with.
     *
     * @param theme
     *         the theme to look the style up in.
     *
     * @return the theme's body font.
     */
    private static Font getTitleFont (final ThemeSheet theme) {

        // The title and measure share this one lookup, so paint and measure always use the same
        // font.
        return (Font) theme.get(StyleKeys.BODY_FONT);
    }

    @Override
    protected Size measure (final SkinnedControl control, final LayoutContext context, final Constraints constraints) {

        Objects.requireNonNull(control, "control");
        final LayoutContext layoutContext = Objects.requireNonNull(context, "context");
        final Constraints bounds = Objects.requireNonNull(constraints, "constraints");

        final ThemeSheet theme = layoutContext.theme();
        final FontMetrics metrics = layoutContext.fontMetrics();
        final Font titleFont = OptionRowSkin.getTitleFont(theme);
        final Font detailFont = (Font) theme.get(StyleKeys.DETAIL_FONT);

        // For example, a title of 100 and a detail of 60 give 100 + 8 + 60 = 168. A footer of 150
        // leaves that unchanged, and the insets bring it to 192.
        int width = layoutContext.textWidth(this.title, titleFont);

        if (this.hasDetail) {
            width += OptionRowSkin.labelGap + layoutContext.textWidth(this.detail, detailFont);
        }

        // The footer is measured in the detail font, the same font it is painted in.
        width = Math.max(width, this.hasFooter ? layoutContext.textWidth(this.footer, detailFont) : 0);
        // These insets are raw pixels, not theme-scaled, in both measure and paint, so the two
        // must stay identical.
        width += 2 * OptionRowSkin.leftInset;

        // The height is the title line plus the insets above and below, plus the gap and the
        // footer's line when a footer is shown.
        int height = 2 * OptionRowSkin.topInset
                + metrics.lineHeight(titleFont);
        if (this.hasFooter) {
            height += OptionRowSkin.lineGap + metrics.lineHeight(detailFont);
        }

        return bounds.constrain(width, height);
    }

    @Override
    protected void paint (final SkinnedControl ctl, final PaintContext ctx, final Colour fg) {

        final SkinnedControl control = Objects.requireNonNull(ctl, "control");
        final PaintContext paintCtx = Objects.requireNonNull(ctx, "context");
        final Colour foreground = Objects.requireNonNull(fg, "foreground");

        final Rectangle bounds = control.contentBounds();
        if (bounds.isEmpty()) {
            return;
        }

        final ThemeSheet theme = paintCtx.scope().activeTheme();
        final FontMetrics metrics = paintCtx.metrics();
        final Font titleFont = OptionRowSkin.getTitleFont(theme);
        final Font detailFont = (Font) theme.get(StyleKeys.DETAIL_FONT);
        final boolean compact = FrameRenderer.isCompactTheme(theme);

        /* A compact theme never paints the row as focused. */
        final boolean focused = control.isFocused() && !compact;

        /* A focused row paints its detail in the foreground. */
        final Colour detailColour = focused ? foreground : (Colour) theme.get(StyleKeys.SECONDARY_FOREGROUND);

        /* A focused row paints its footer in the foreground blended toward the background. */
        final Colour baseColour = (Colour) theme.get(StyleKeys.BACKGROUND);
        // A focused footer blends the foreground with the background by blendRatio instead of
        // using the muted colour.
        final Colour footerColour =
                focused ? ThemeStyles.mix(foreground, baseColour, OptionRowSkin.blendRatio) : (Colour) theme.get(StyleKeys.MUTED_FOREGROUND);

        final int left = bounds.x();
        final int top = bounds.y();
        final int width = bounds.width();
        final int height = bounds.height();

        final int textX = left + OptionRowSkin.leftInset;
        final int textY = top + OptionRowSkin.topInset;
        final int textWidth = Math.max(0, width - 2 * OptionRowSkin.leftInset);
        // A row smaller than its insets gets an empty text area and paints no text.
        final int textHeight = Math.max(0, height - 2 * OptionRowSkin.topInset);

        final Rectangle textBounds = new Rectangle(textX, textY, textWidth, textHeight);
        if (textBounds.isEmpty()) {
            // This return comes before the clip is pushed, so no pop is owed.
            return;
        }

        // Text running past the inset area is cut at its edges. Every push here is paired with the
        // pop at the end.
        paintCtx.pushClip(textBounds);

        final int titleBaseline = textY + metrics.ascent(titleFont);
        paintCtx.drawText(this.title, textX, titleBaseline, titleFont, foreground);

        if (this.hasDetail) {
            // The detail starts after the title's painted width and the gap, mirroring the sum in
            // measure.
            final int detailX = textX + paintCtx.measureText(this.title, titleFont) + OptionRowSkin.labelGap;
            paintCtx.drawText(this.detail, detailX, titleBaseline, detailFont, detailColour);
        }

        if (this.hasFooter) {
            // The footer sits below the title's full line and the gap, the same stack that measure
            // adds to the height.
            final int footerY = textY + metrics.lineHeight(titleFont) + OptionRowSkin.lineGap + metrics.ascent(detailFont);
            paintCtx.drawText(this.footer, textX, footerY, detailFont, footerColour);
        }

        // This pop matches the push above and must follow all drawing.
        paintCtx.popClip();
    }
}
