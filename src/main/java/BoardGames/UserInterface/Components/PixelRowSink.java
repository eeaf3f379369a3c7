/*
 * Copies each incoming row into a flat row-major array, putting row r at offset r times width; an
 * out-of-range row makes System.arraycopy throw.
 */
package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.RowSink;

final class PixelRowSink implements RowSink {

    private final int[] pixels;
    private final int width;

    PixelRowSink(int[] pixels, int width) {
        this.pixels = pixels;
        this.width = width;
        }

    @Override
    public void acceptRow(int row, int[] source, int sourceOffset, int length) {
        int destOffset = row * width;
        System.arraycopy(source, sourceOffset, pixels, destOffset, length);
        }
}
