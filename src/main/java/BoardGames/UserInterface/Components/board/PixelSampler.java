/*
 * A pixel sink that keeps one value: the pixel at the offset of each non-empty row-0 write; later
 * row-0 writes overwrite it.
 */
package BoardGames.UserInterface.Components.board;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.PixelSink;

/** Keeps the first pixel of row 0. */
final class PixelSampler implements PixelSink {
    int sample;

    @Override public void writeRow(int y, int[] scanline, int offset, int width) {
        if (y == 0 && width > 0) {
            sample = scanline[offset];
        }
    }
}
