/*
 * Turns encoded image bytes into downscaled portraits. decodeRaster checks and decodes the bytes;
 * the create methods fit the raster into a fixed box with fitInside and average source pixels into
 * it with PixelAverager. Failures give null rather than exceptions: rejected or undecodable data
 * and a null raster all yield null.
 */
package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Raster.RasterDecoder;
import ApplicationFramework.UserInterface.Toolkit.Core.Raster.RasterDecodingException;
import ApplicationFramework.UserInterface.Toolkit.Core.Raster.RasterImage;
import BoardGames.UserInterface.Components.Portrait;

final class ThumbnailFactory {
    static final int SMALL_WIDTH = 72;
    static final int SMALL_HEIGHT = 56;

    private ThumbnailFactory() {
    }

    /**
     * Returns null when data is null, fails ProfileTab.isAcceptableImage with the size limit
     * passed, or makes RasterDecoder throw RasterDecodingException.
     */
    static RasterImage decodeRaster(final byte[] data) {
        if (data == null || !ProfileTab.isAcceptableImage(
                data,
                262144L
        )) {
            return null;
        }
        try {
            return RasterDecoder.decode(
                    data,
                    0,
                    data.length
            );
        } catch (RasterDecodingException e) {
            return null;
        }
    }

    static Portrait createSmallThumbnail(
            final long requestId,
            final ApplicationFramework.UserInterface.Toolkit.Core.Raster.Raster raster
    ) {
        return createScaled(
                requestId,
                raster,
                SMALL_WIDTH,
                SMALL_HEIGHT
        );
    }

    static Portrait createLargeThumbnail(
            final long requestId,
            final ApplicationFramework.UserInterface.Toolkit.Core.Raster.Raster raster
    ) {
        return createScaled(
                requestId,
                raster,
                96,
                96
        );
    }

    /**
     * Only the fitted width and height are used; the centering offsets from fitInside are dropped.
     * Since fitInside never enlarges, the target is no larger than the source on either side, so
     * once every source pixel is fed, each target cell holds at least one sample for
     * averagedPixels to divide by.
     */
    private static Portrait createScaled(
            final long requestId,
            final ApplicationFramework.UserInterface.Toolkit.Core.Raster.Raster raster,
            final int boxW,
            final int boxH
    ) {
        if (raster == null) {
            return null;
        }
        final int sw = raster.width();
        final int sh = raster.height();
        final Rect target = fitInside(
                new Rect(
                        0,
                        0,
                        boxW,
                        boxH
                ),
                sw,
                sh
        );

        final int dw = target.width();
        final int dh = target.height();

        final PixelAverager averager = new PixelAverager(
                sw,
                sh,
                dw,
                dh
        );

        // Requests the whole raster area, so rows arrive with global y values across the full
        // source height.
        raster.readPixels(
                averager,
                new Rect(
                        0,
                        0,
                        sw,
                        sh
                )
        );
        return Portrait.create(requestId, dw, dh, averager.averagedPixels());
    }

    /** The same fit inside bounds given as plain toolkit bounds. */
    static Rect fitInside(
            final ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Bounds bounds,
            final int sw,
            final int sh
    ) {
        return fitInside(
                new Rect(
                        bounds.getX(),
                        bounds.getY(),
                        bounds.getWidth(),
                        bounds.getHeight()
                ),
                sw,
                sh
        );
    }

    /**
     * Scale is capped at 1 so small images keep their size; sides are truncated, kept at least 1,
     * and centered. 200 x 100 in a 72 x 56 box gives scale 0.36, 72 x 36 at y 10, while 40 x 30
     * stays 40 x 30 at x 16, y 13.
     */
    static Rect fitInside(
            final Rect bounds,
            final int sw,
            final int sh
    ) {
        final int boxW = bounds.width();
        final int boxH = bounds.height();
        final double scale = Math.min(
                Math.min(
                        1d,
                        (double) boxW / (double) sw
                ),
                (double) boxH / (double) sh
        );
        final int dw = Math.max(1, (int) ((double) sw * scale));
        final int dh = Math.max(1, (int) ((double) sh * scale));
        final int x = bounds.x() + (boxW - dw) / 2;
        final int y = bounds.y() + (boxH - dh) / 2;
        return new Rect(x, y, dw, dh);
    }
}
