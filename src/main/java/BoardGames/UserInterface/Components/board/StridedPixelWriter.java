/*
 * Writes each incoming row into a caller-owned flat array at index y * stride, filling that array
 * in place. Example: with stride 100, row 3 starts at index 300; rows always begin at column 0.
 */
package BoardGames.UserInterface.Components.board;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.PixelSink;

final class StridedPixelWriter implements PixelSink {
    private final int[] pixels;
    private final int stride;

    StridedPixelWriter(int[] pixels, int stride) {
        this.pixels = pixels;
        this.stride = stride;
    }

    @Override
    public void writeRow(int y, int[] row, int offset, int length) {

        System.arraycopy(row, offset, pixels, y * stride, length);
    }
}
