/*
 * Serves a row-major ARGB array as a Bitmap; GrainPattern wraps each image it overlays with grain
 * in one of these.
 */
package BoardGames.UserInterface.Components.board;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Bitmap;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.PixelSink;

final class PixelGrain implements Bitmap {
    private final int width;
    private final int height;
    private final int[] pixels;

    PixelGrain(
            int width,
            int height,
            int[] pixels) {
        this.width = width;
        this.height = height;
        // The array is kept as given, not copied.
        this.pixels = pixels;
    }

    @Override
    public long drawCost() {
        // Reports the same cost of 1 whatever the size.
        return 1;
    }

    @Override
    public int width() {
        return width;
    }

    @Override
    public int height() {
        return height;
    }

    @Override
    public void draw(PixelSink surface, Rect requested) {
        // Copies the requested rectangle one row at a time through a single reused buffer. Rows
        // reach the sink numbered from 0, not from requested.y, so the rectangle's corner becomes
        // the sink's origin.
        int rowWidth = requested.width();
        int[] row = new int[rowWidth];

        int rows = requested.height();

        for (int y = 0; y < rows; y++) {
            int offset = (requested.y() + y) * width
                    + requested.x();
            System.arraycopy(pixels, offset, row, 0, rowWidth);
            surface.writeRow(y, row, 0, rowWidth);
        }
    }
}
