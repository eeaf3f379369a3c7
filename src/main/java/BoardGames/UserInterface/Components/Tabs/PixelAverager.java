/*
 * Downscales a pixel stream by box averaging. Each source pixel passed to acceptRow maps to one
 * target cell, where its alpha, red, green and blue channels are summed and a sample count is
 * kept. Once all rows are fed, averagedPixels divides each cell's sums by its count and packs the
 * means back into ARGB ints.
 */
package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.PixelRowSink;

final class PixelAverager
        implements PixelRowSink {
    private final int sourceWidth;
    private final int sourceHeight;
    private final int targetWidth;
    private final int targetHeight;
    private final int[] sumAlpha;
    private final int[] sumRed;
    private final int[] sumGreen;
    private final int[] sumBlue;
    private final int[] sampleCount;

    PixelAverager(
            final int sourceWidth,
            final int sourceHeight,
            final int targetWidth,
            final int targetHeight
    ) {
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        final int c = targetWidth * targetHeight;
        sumAlpha = new int[c];
        sumRed = new int[c];
        sumGreen = new int[c];
        sumBlue = new int[c];
        sampleCount = new int[c];
    }

    @Override
    public void acceptRow(
            final int globalY,
            final int[] pixels,
            final int offset,
            final int length
    ) {
        // Source rows and columns map to target cells by truncating proportional division: with
        // source width 200 and target width 72, column 150 lands in cell 150*72/200 = 54. The loop
        // index is used as the source column, so each row is expected to start at column zero.
        final int dy = globalY * targetHeight / sourceHeight;
        for (int i = 0; i < length; i++) {
            final int dx = i * targetWidth / sourceWidth;
            final int index = dy * targetWidth + dx;
            final int c = pixels[offset + i];
            sumAlpha[index] += c >>> 24;
            sumRed[index] += (c >>> 16) & 0xff;
            sumGreen[index] += (c >>> 8) & 0xff;
            sumBlue[index] += c & 0xff;
            sampleCount[index]++;
        }
    }

    /**
     * Integer division truncates each mean, so two alpha samples of 255 and 0 average to 127.
     */
    final int[] averagedPixels() {
        final int[] result = new int[sampleCount.length];
        for (int i = 0; i < result.length; i++) {
            final int n = sampleCount[i];
            final int a = sumAlpha[i] / n;
            final int r = sumRed[i] / n;
            final int g = sumGreen[i] / n;
            final int b = sumBlue[i] / n;
            result[i] = (a << 24)
                    | (r << 16)
                    | (g << 8)
                    | b;
        }
        return result;
    }
}
