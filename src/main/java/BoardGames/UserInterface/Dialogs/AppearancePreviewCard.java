/*
 * Renders a fixed-size preview card: a picture in a rounded frame near the top and a one-line
 * caption centred beneath it. The constructor picks one of three card and preview sizes from the
 * family code and fits the supplied image to that preview size once. measure asks for the card
 * size. paint shrinks the preview to the control's actual bounds, fills the frame, draws the image
 * letterboxed inside it by fitPreview, strokes the outline and then hands the remaining height to
 * drawCaption. Frame colours, corner radius and caption font come from the paint context's theme
 * sheet on every paint.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.RasterImage;
import ApplicationFramework.UserInterface.Toolkit.Controls.SkinnedControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.ControlSkin;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeConstraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.RenderColor;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextFont;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextMetrics;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.DisplayText;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.HighlightStyle;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;
import BoardGames.UserInterface.Components.FrameRenderer;

import java.util.Objects;

/**
 * Paints a background image in a bounded preview card with a caption below it.
 */
final class AppearancePreviewCard extends ControlSkin {
    /**
     * Family codes are only compared in the constructor to choose a size set; any other value is
     * rejected there.
     */
    static final int FAMILY_SMALL = 0;
    static final int FAMILY_WIDE = 1;
    static final int FAMILY_MEDIUM = 2;
    static final int CAPTION_FAMILY_TOP = 5;
    static final int CAPTION_FAMILY_BOTTOM = 4;
    static final int CAPTION_FAMILY_SIDE = 1;
    /**
     * Card sizes are what measure requests; preview sizes are the largest frame drawn inside the
     * card, before paint clamps them to the real bounds.
     */
    private static final int SMALL_CARD_WIDTH = 104;
    private static final int SMALL_CARD_HEIGHT = 124;
    private static final int SMALL_PREVIEW_WIDTH = 64;
    private static final int SMALL_PREVIEW_HEIGHT = 64;
    private static final int MEDIUM_CARD_WIDTH = 132;
    private static final int MEDIUM_CARD_HEIGHT = 124;
    private static final int MEDIUM_PREVIEW_WIDTH = 116;
    private static final int MEDIUM_PREVIEW_HEIGHT = 80;
    private static final int WIDE_CARD_WIDTH = 400;
    private static final int WIDE_CARD_HEIGHT = 80;
    private static final int WIDE_PREVIEW_WIDTH = 368;
    private static final int WIDE_PREVIEW_HEIGHT = 32;
    /**
     * CAPTION_GAP is the preview's top offset, ROW_GAP separates preview and caption, and
     * BOTTOM_MARGIN sits under the caption, so 18 pixels of height are always reserved beyond the
     * preview.
     */
    private static final int CAPTION_GAP = 8;
    private static final int ROW_GAP = 4;
    private static final int BOTTOM_MARGIN = 6;
    /**
     * Image already fitted to previewWidth by previewHeight at construction, so painting does not
     * re-fit it.
     */
    private final RasterImage preview;
    private final DisplayText caption;
    private final int cardWidth;
    private final int cardHeight;
    private final int previewWidth;
    private final int previewHeight;

    /**
     * Creates a preview card sized for the given family.
     *
     * @param family one of the FAMILY_ constants
     * @param preview image drawn in the card's background-preview area
     * @param captionText caption drawn below the preview
     */
    AppearancePreviewCard(int family, PreviewImageSet preview, String captionText) {
        // Null arguments are rejected before the family is checked, so a null preview fails with a
        // NullPointerException even for an unknown family.
        PreviewImageSet sourcePreview = Objects.requireNonNull(preview, "preview");
        caption = DisplayText.of(
            Objects.requireNonNull(captionText, "captionText"));
        if (family == FAMILY_SMALL) {
            cardWidth = SMALL_CARD_WIDTH;
            cardHeight = SMALL_CARD_HEIGHT;
            previewWidth = SMALL_PREVIEW_WIDTH;
            previewHeight = SMALL_PREVIEW_HEIGHT;
        } else if (family == FAMILY_MEDIUM) {
            cardWidth = MEDIUM_CARD_WIDTH;
            cardHeight = MEDIUM_CARD_HEIGHT;
            previewWidth = MEDIUM_PREVIEW_WIDTH;
            previewHeight = MEDIUM_PREVIEW_HEIGHT;
        } else if (family == FAMILY_WIDE) {
            cardWidth = WIDE_CARD_WIDTH;
            cardHeight = WIDE_CARD_HEIGHT;
            previewWidth = WIDE_PREVIEW_WIDTH;
            previewHeight = WIDE_PREVIEW_HEIGHT;
        } else {
            // Every final size field is assigned in each accepted branch; an unknown family leaves
            // the object unbuilt.
            throw new IllegalArgumentException(
                "an Appearance preview card has an unknown family");
        }
        // Runs after the size branch because it needs the chosen preview dimensions.
        this.preview = PreviewFrame.fit(sourcePreview, previewWidth, previewHeight);
    }

    @Override
    protected Size measure(SkinnedControl control, LayoutContext context, SizeConstraints constraints) {
        Objects.requireNonNull(control, "control");
        Objects.requireNonNull(context, "context");
        // The card size is the preferred size; the constraints may still shrink or grow it.
        return Objects.requireNonNull(constraints, "constraints")
            .constrain(cardWidth, cardHeight);
    }

    @Override
    protected void paint(SkinnedControl control, PaintContext context, RenderColor foreground) {
        SkinnedControl paintedControl = Objects.requireNonNull(control, "control");
        PaintContext paintContext = Objects.requireNonNull(context, "context");
        RenderColor captionColour = Objects.requireNonNull(foreground,
            "foreground");
        Rect bounds = paintedControl.bounds();
        int width = bounds.width();
        int height = bounds.height();
        // Subtracting 16 keeps at least 8 pixels on each side once the frame is centred; a
        // 104-wide small card allows 88, so its 64-wide preview stays 64.
        int maxPreviewWidth = Math.max(0, width - 16);
        int clampedPreviewWidth = Math.min(previewWidth, maxPreviewWidth);
        // For the small card, 124 - 8 - 4 - 6 = 106, so its 64-high preview is kept whole; only
        // bounds under 82 high would shrink it.
        int maxPreviewHeight = Math.max(0,
            height - CAPTION_GAP - ROW_GAP - BOTTOM_MARGIN);
        int clampedPreviewHeight = Math.min(previewHeight,
            maxPreviewHeight);
        // A frame with no width or height is skipped entirely, and the caption with it.
        if (clampedPreviewWidth <= 0 || clampedPreviewHeight <= 0) {
            return;
        }
        // Small card at (x, y) 104 by 124: the frame is (x + 20, y + 8, 64, 64); the wide card's
        // 368-wide frame lands at x + 16.
        Rect area = new Rect(
            bounds.x() + (width - clampedPreviewWidth) / 2,
            bounds.y() + CAPTION_GAP,
            clampedPreviewWidth,
            clampedPreviewHeight);
        ThemeSheet sheet = paintContext.style().sheet();
        // The corner radius is held in surface and the surface colour in border; all three rounded
        // calls below share that radius.
        Integer surface = sheet.get(StyleKeys.CORNER_RADIUS);
        RenderColor border = (RenderColor) sheet.get(StyleKeys.SURFACE_COLOR);
        paintContext.fillRounded(area, surface, border);
        Rect sourceBounds = preview.bounds();
        Rect visibleBounds = fitPreview(area, sourceBounds.width(),
            sourceBounds.height());
        // The image is clipped to the rounded frame so its corners don't cover the rounded fill;
        // restore closes this clip before the outline is drawn.
        paintContext.clipRounded(area, surface);
        paintContext.drawImage(preview, visibleBounds, 1.0f);
        paintContext.restore();
        // Compact themes outline the preview with the highlight colour.
        RenderColor edge = (RenderColor) sheet.get(StyleKeys.OUTLINE_COLOR);
        if (FrameRenderer.isCompactTheme(sheet)) {
            HighlightStyle highlight = (HighlightStyle) sheet.get(StyleKeys.HIGHLIGHT);
            edge = highlight.color();
        }
        // Stroked after restore so the outline is not cut by the rounded clip.
        paintContext.strokeRounded(area, surface, edge, 1);
        drawCaption(paintContext, bounds, area,
            captionColour);
    }

    /**
     * Draws the caption centred below the preview area.
     *
     * @param context paint context receiving the label
     * @param bounds complete card bounds
     * @param area background-preview bounds
     * @param foreground caption colour
     */
    private void drawCaption(PaintContext context, Rect bounds,
            Rect area, RenderColor foreground) {
        TextFont font = (TextFont) context.style().sheet().get(StyleKeys.CAPTION_FONT);
        TextMetrics metrics = context.fontMetrics();
        int textHeight = metrics.lineHeight(font);
        // Small card: 8 + 64 + 4 puts the caption at y + 76, and maxY is y + 118, leaving 42
        // pixels.
        int captionY = area.y() + area.height() + ROW_GAP;
        int textX = bounds.x();
        int maxY = bounds.y() + bounds.height() - BOTTOM_MARGIN;
        int availableHeight = Math.max(0, maxY - captionY);
        // When the preview used all of maxPreviewHeight, captionY equals maxY and the caption is
        // skipped.
        if (availableHeight <= 0) {
            return;
        }
        Rect captionBounds = new Rect(
            bounds.x(),
            captionY,
            bounds.width(),
            availableHeight);
        // A caption wider than the card gets an inset of 0, starting at the left edge; the clip
        // below trims the overflow.
        int horizontalInset = Math.max(0,
            (bounds.width() - context.measureText(caption, font)) / 2);
        // Centres the line box in the available height, then adds the ascent because drawText
        // takes a baseline; a line taller than the space is top-aligned.
        int baseline = captionY
            + Math.max(0, (availableHeight - textHeight) / 2)
            + metrics.ascent(font);
        // Clipping to the caption strip keeps oversized text off the preview and out of the bottom
        // margin.
        context.clip(captionBounds);
        context.drawText(caption, textX + horizontalInset,
            baseline, font, foreground);
        context.restore();
    }

    /**
     * Fits the full source inside the area without cropping it, keeping its
     * aspect ratio.
     *
     * @param bounds area available to the preview
     * @param sourceWidth natural source width
     * @param sourceHeight natural source height
     * @return fitted visible bounds
     */
    private static Rect fitPreview(Rect bounds,
            int sourceWidth, int sourceHeight) {
        if (sourceWidth <= 0 || sourceHeight <= 0) {
            throw new IllegalArgumentException(
                "Appearance preview source dimensions must be positive");
        }
        int availableWidth = bounds.width();
        int availableHeight = bounds.height();
        // Comparing availableHeight * sourceWidth with availableWidth * sourceHeight compares
        // aspect ratios without division; long keeps the products from overflowing int.
        long widthCrossProduct = (long) availableHeight * sourceWidth;
        long heightCrossProduct = (long) availableWidth * sourceHeight;
        int visibleWidth = availableWidth;
        int visibleHeight = availableHeight;
        // The source is relatively taller, so the full height is used and the width scaled;
        // Math.max keeps at least one pixel.
        if (widthCrossProduct < heightCrossProduct) {
            visibleWidth = Math.toIntExact(
                Math.max(1L, widthCrossProduct / sourceHeight));
        } else if (widthCrossProduct > heightCrossProduct) {
            // A 128 by 64 source in a 64 by 64 frame gives 8192 > 4096, so the height becomes 4096
            // / 128 = 32 and the full width stays; equal products use the whole frame.
            visibleHeight = Math.toIntExact(
                Math.max(1L, heightCrossProduct / sourceWidth));
        }
        // The leftover space is split evenly, offsetting the 32-high example by 16 from the
        // frame's top.
        return new Rect(
            bounds.x() + (availableWidth - visibleWidth) / 2,
            bounds.y() + (availableHeight - visibleHeight) / 2,
            visibleWidth,
            visibleHeight);
    }
}
