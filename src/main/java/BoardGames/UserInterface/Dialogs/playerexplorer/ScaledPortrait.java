/*
 * Pixel source for a portrait downscaled to a fixed width and height. The size is known at
 * construction, but PhotoScaler's box filter runs only on the first copyPixels call. Its result is
 * cached and handed to the sink one row at a time.
 */
package BoardGames.UserInterface.Dialogs.playerexplorer;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rectangle;
import ApplicationFramework.UserInterface.Toolkit.Core.Raster.RasterImage;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.PixelSink;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.PixelSource;

import java.util.Objects;

/**
 * Scaled copy of a portrait; its pixels are computed on first use.
 */
final class ScaledPortrait implements PixelSource {
    private final RasterImage source;
    private final int width;
    private final int height;
    /**
     * Null until the first copy; it is read and written only under the object lock in
     * scaledPixels.
     */
    private int[] scaledPixels;

    ScaledPortrait(RasterImage source,
            int width, int height) {
        this.source = source;
        this.width = width;
        this.height = height;
    }

    public long getRevision() { return 0L; }
    @Override public int getWidth() { return width; }
    @Override public int getHeight() { return height; }

    @Override
    public void copyPixels(PixelSink destination, Rectangle sourceRectangle) {
        PixelSink checkedTarget = Objects.requireNonNull(destination, "destination");
        Rectangle checkedSource =
                Objects.requireNonNull(sourceRectangle, "sourceRectangle");
        int left = checkedSource.getX();
        int top = checkedSource.getY();
        int drawWidth = checkedSource.getWidth();
        int drawHeight = checkedSource.getHeight();
        // Comparing left with width - drawWidth, rather than adding left + drawWidth, avoids int
        // overflow; with width 250 and drawWidth 250, only left 0 passes.
        if (left < 0 || top < 0 || drawWidth <= 0 || drawHeight <= 0
                || left > width - drawWidth || top > height - drawHeight) {
            throw new IllegalArgumentException(
                    "the requested rectangle lies outside the scaled portrait");
        }
        int[] pixels = scaledPixels();
        for (int row = 0; row < drawHeight; row++) {
            // Each sink row starts at that source row's offset in the row-major array; for a
            // rectangle at (10, 5) in a 250-wide image, row 0 starts at 5 * 250 + 10 = 1260.
            checkedTarget.writeRow(row, pixels,
                    (top + row) * width + left, drawWidth);
        }
    }

    /**
     * Synchronized so that concurrent first copies build the array only once; the lock is held for
     * the whole downscale.
     */
    private synchronized int[] scaledPixels() {
        if (scaledPixels == null) {
            scaledPixels = PhotoScaler.downscaleBox(
                    PhotoScaler.toPixels(source), source.getWidth(), source.getHeight(),
                    width, height);
        }
        return scaledPixels;
    }
}
