package BoardGames.UserInterface.Dialogs.playerexplorer;

import ApplicationFramework.UserInterface.Toolkit.Controls.ImageView;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rectangle;
import ApplicationFramework.UserInterface.Toolkit.Core.Raster.RasterImage;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.ImageRegion;

import java.util.Objects;

/**
 * Portrait thumbnail scaling helpers. They touch no UI state and no I/O.
 */
final class PhotoScaler {

    /** Width of a thumbnail, in pixels. */
    static final int THUMBNAIL_WIDTH = 250;

    private PhotoScaler() {}

    /**
     * Scales {@code photo} to a {@link #THUMBNAIL_WIDTH}-wide thumbnail. The
     * height keeps the aspect ratio, rounded half up, and is at least 1 px.
     */
    static ImageView thumbnail(RasterImage photo) {
        RasterImage source = Objects.requireNonNull(photo, "photo");
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        Rectangle fullRectangle = new Rectangle(0, 0, sourceWidth, sourceHeight);
        // Portraits no wider than the thumbnail are used unscaled.
        if (sourceWidth <= THUMBNAIL_WIDTH) {
            return new ImageView(source, fullRectangle);
        }
        // For example, a 1000x750 source gives 750 * 250 / 1000 = 187.5, rounded to 188. A
        // 10000x10 source gives 0.25, which would round to 0 and is raised to 1.
        int height = Math.toIntExact(Math.max(1L,
                Math.round(sourceHeight * (double) THUMBNAIL_WIDTH / sourceWidth)));
        ScaledPortrait scaled = new ScaledPortrait(source,
                THUMBNAIL_WIDTH, height);
        Rectangle drawRectangle = new Rectangle(0, 0, THUMBNAIL_WIDTH, height);
        // True only when scaling did not shrink the height, for example a 1-px-high source.
        if (sourceHeight <= height) {
            return new ImageView(scaled, drawRectangle);
        }
        // Otherwise the full-size original region is passed along as well.
        ImageRegion crop = new ImageRegion(source, fullRectangle);
        return new ImageView(scaled, drawRectangle, crop);
    }

    /** Reads all pixels of {@code source} as ARGB. */
    static int[] toPixels(RasterImage source) {
        int width = source.getWidth();
        int height = source.getHeight();
        // multiplyExact keeps a huge portrait from wrapping into a negative
        // array size.
        int[] argb = new int[Math.multiplyExact(width, height)];
        Rectangle rectangle = new Rectangle(0, 0, width, height);
        source.copyPixels(new PixelWriter(argb, width), rectangle);
        return argb;
    }

    /**
     * Downscales {@code source} to {@code targetWidth x targetHeight} by the
     * box filter: each target pixel averages the source pixels of its box,
     * rounding half up. Non-premultiplied ARGB averaging is not exact for all
     * alpha, but is exact for opaque photos.
     */
    static int[] downscaleBox(int[] source, int sourceWidth, int sourceHeight,
            int targetWidth, int targetHeight) {
        int[] target = new int[Math.multiplyExact(targetWidth, targetHeight)];
        for (int y = 0; y < targetHeight; y++) {
            // Box edges tile the source exactly. For example, 1000 px wide to 250 px wide gives
            // columns 12..15 for x = 3.
            int sourceTop = (int) ((long) y * sourceHeight / targetHeight);
            // max keeps every box at least 1 px, which matters when the target is larger than the
            // source.
            int sourceBottom = Math.max(
                    (int) ((long) (y + 1) * sourceHeight / targetHeight),
                    sourceTop + 1);
            for (int x = 0; x < targetWidth; x++) {
                int sourceLeft = (int) ((long) x * sourceWidth / targetWidth);
                int sourceRight = Math.max(
                        (int) ((long) (x + 1) * sourceWidth / targetWidth),
                        sourceLeft + 1);
                long alphaSum = 0;
                long redSum = 0;
                long greenSum = 0;
                long blueSum = 0;
                for (int sy = sourceTop; sy < sourceBottom; sy++) {
                    int row = sy * sourceWidth;
                    for (int sx = sourceLeft; sx < sourceRight; sx++) {
                        int argb = source[row + sx];
                        // An unsigned shift yields alpha 0..255 without sign extension.
                        alphaSum += argb >>> 24;
                        redSum += (argb >>> 16) & 0xFF;
                        greenSum += (argb >>> 8) & 0xFF;
                        blueSum += argb & 0xFF;
                    }
                }
                // Never 0 because every box is at least 1x1.
                long count = (long) (sourceBottom - sourceTop)
                        * (sourceRight - sourceLeft);
                // Adding half before dividing rounds half up: a sum of 5 over 2 pixels gives 3.
                long half = count / 2;
                // Division binds tighter than the shift. Each quotient is 0..255, so the four
                // channels never overlap.
                target[y * targetWidth + x] =
                        (int) ((alphaSum + half) / count << 24)
                        | (int) ((redSum + half) / count << 16)
                        | (int) ((greenSum + half) / count << 8)
                        | (int) ((blueSum + half) / count);
            }
        }
        return target;
    }
}
