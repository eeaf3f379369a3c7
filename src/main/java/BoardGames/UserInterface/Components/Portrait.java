package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.ImageRegion;
import ApplicationFramework.UserInterface.Toolkit.Controls.Sprite;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Raster.Bitmap;
import ApplicationFramework.UserInterface.Toolkit.Core.Raster.BitmapDecoder;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.RasterSource;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.RowSink;

import java.util.Objects;

/**
 * A portrait held as packed premultiplied pixels, row-major, with a revision number.
 */
public final class Portrait implements RasterSource {

    private final long revision;
    private final int width;
    private final int height;
    private final int[] pixels;

    /**
     * Keeps the array as given; only create calls this, and it passes a copy.
     */
    private Portrait(long revision, int width, int height, int[] pixels) {
        this.revision = revision;
        this.width = width;
        this.height = height;
        this.pixels = pixels;
        }

    /**
     * Creates a portrait from premultiplied pixels.
     *
     * @param revision         positive revision number
     * @param width            positive width in pixels, at most 256
     * @param height           positive height in pixels, at most 256
     * @param premultipliedArgb packed premultiplied pixels, one per position, row-major
     *
     * @return the portrait
     */
    public static Portrait create(long revision, int width, int height, int[] premultipliedArgb) {
        if (revision <= 0L) {
            throw new IllegalArgumentException("a portrait revision must be positive");
            }
        if ((width <= 0) || (height <= 0)) {
            throw new IllegalArgumentException("a portrait needs positive extents");
            }
        // Checked before the size product, so multiplyExact sees at most 256 * 256 = 65536.
        if ((width > 256) || (height > 256)) {
            throw new IllegalArgumentException("a portrait exceeds the tooltip image bound");
            }
        int[] checked = Objects.requireNonNull(premultipliedArgb, "premultipliedArgb");
        if (checked.length != Math.multiplyExact(width, height)) {
            throw new IllegalArgumentException("a portrait carries exactly one pixel per position");
            }
        // Copied so later writes to the caller's array cannot change the portrait.
        return new Portrait(revision, width, height, checked.clone());
        }

    /**
     * Decodes a portrait from image file bytes.
     *
     * @param revision positive revision number
     * @param bytes    the raw image file content
     *
     * @return the decoded portrait, or {@code null} if the bytes are missing, not decodable,
     *         or exceed 256 pixels in either extent
     */
    public static Portrait decode(long revision, byte[] bytes) {
        // Missing input yields null, not an exception; callers must check the result.
        if ((bytes == null) || (bytes.length == 0)) {
            return null;
            }

        Bitmap bitmap;
        try {
            bitmap = BitmapDecoder.decode(bytes, 0, bytes.length);
            }
        catch (RuntimeException e) {
            return null;
            }

        int w = bitmap.width();
        int h = bitmap.height();
        // Checked here so an oversized image yields null instead of the exception create would
        // throw.
        if ((w > 256) || (h > 256)) {
            return null;
            }

        int[] pixelData = new int[Math.multiplyExact(w, h)];
        // The sink writes region row r at r * w, matching the row-major layout create expects.
        bitmap.copyRows(new PixelRowSink(pixelData, w), new Rect(0, 0, w, h));
        return create(revision, w, h, pixelData);
        }

    /**
     * Creates a sprite covering the whole portrait.
     *
     * @return the sprite drawing this portrait whole
     */
    public Sprite createSprite() {
        Rect bounds = new Rect(0, 0, width, height);
        return new Sprite(this, bounds);
        }

    /**
     * Returns the revision number of the portrait.
     *
     * @return the revision
     */
    public long getRevision() {
        return revision;
        }

    @Override
    public int width() {
        return width;
        }

    @Override
    public int height() {
        return height;
        }

    /** The width, the same as {@link #width()}. */
    public int getWidth() {
        return width;
        }

    /** The height, the same as {@link #height()}. */
    public int getHeight() {
        return height;
        }

    /** The whole portrait as an image region, the same as {@link #getImage()}. */
    public ImageRegion image() {
        return getImage();
        }

    /** The whole portrait as an image region, for drawing into a cell. */
    public ImageRegion getImage() {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height,
                java.awt.image.BufferedImage.TYPE_INT_ARGB_PRE);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        return new ImageRegion(new PortraitRaster(image), new Rect(0, 0, width, height));
        }

    /**
     * Emits the rows of the requested source region; the region must lie inside the raster.
     */
    @Override
    public void copyRows(RowSink destination, Rect sourceRectangle) {
        RowSink dest = Objects.requireNonNull(destination, "destination");
        Rect source = Objects.requireNonNull(sourceRectangle, "sourceRectangle");

        int x = source.x();
        int y = source.y();
        int w = source.width();
        int h = source.height();
        // Any region reaching outside the raster is rejected; an empty region inside it emits no
        // rows.
        if ((x < 0) || (y < 0) || ((x + w) > width) || ((y + h) > height)) {
            throw new IllegalArgumentException("a portrait request leaves the raster");
            }

        for (int row = 0; row < h; row++) {
            // Offset into the whole raster: width 10, region at x 2, y 3, row 1 starts at 4 * 10 +
            // 2 = 42.
            int index = ((y + row) * width) + x;
            // The sink gets the internal array itself, so writing into source would alter the
            // portrait.
            dest.acceptRow(row, pixels, index, w);
            }
        }
}
