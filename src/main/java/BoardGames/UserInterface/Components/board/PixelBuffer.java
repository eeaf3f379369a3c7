/*
 * Collects rows from a Bitmap draw into a width * height array, with row y starting at index y *
 * width. GrainPattern.readPixels takes the array afterward.
 */
package BoardGames.UserInterface.Components.board;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.PixelSink;

final class PixelBuffer implements PixelSink {
    private final int width;
    final int[] pixels;

    PixelBuffer(int width, int height) {
        this.width = width;
        pixels = new int[width * height];
    }

    @Override
    public void writeRow(int y, int[] row, int offset, int length) {
        System.arraycopy(row, offset, pixels, y * width,
                length);
    }
}
