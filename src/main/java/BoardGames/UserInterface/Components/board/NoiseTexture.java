/*
 * Generates one fixed 64x64 tile of faint grey noise at class setup and copies requested
 * rectangles of it to a sink row by row. The values come from a seeded Random, so every run and
 * every instance hold the same pixels. The reported version is constant at 1, since the content
 * never changes.
 */
package BoardGames.UserInterface.Components.board;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.PixelSink;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.PixelSource;

import java.util.Random;

/** Supplies a 64x64 tile of static noise. */
final class NoiseTexture implements PixelSource {
    private static final int SIZE = 64;
    private static final long SEED = 2957863486L;
    private final int[] noise = generateNoise();

    public long version() { return 1L; }

    @Override public int getWidth() { return SIZE; }

    @Override public int getHeight() { return SIZE; }

    /**
     * The viewport must lie within the 64x64 tile, or arraycopy throws. Rows reach the sink
     * numbered from 0 relative to the viewport.
     */
    @Override public void readPixels(PixelSink sink, Rect viewport) {
        int width = viewport.getWidth();
        int[] scanline = new int[width];
        int height = viewport.getHeight();
        for (int y = 0; y < height; y++) {
            int source = (viewport.getY() + y) * SIZE + viewport.getX();
            System.arraycopy(noise, source, scanline, 0, width);
            sink.writeRow(y, scanline, 0, width);
        }
    }

    /** Fills the tile from a fixed-seed random sequence, so the noise is the same on every run. */
    private static int[] generateNoise() {
        int[] texture = new int[SIZE * SIZE];
        Random random = new Random(SEED);
        // The amplitude is round(6.375) = 6, so delta falls in -6..6 and grey values in 122..134.
        int amplitude = Math.max(1, Math.round(0.05f * 127.5f));
        for (int index = 0; index < texture.length; index++) {
            int delta = random.nextInt(amplitude * 2 + 1) - amplitude;
            int value = Math.clamp(128 + delta, 0, 255);
            int alpha = Math.abs(delta) * 6;
            // The largest alpha before scaling is 6 * 6 = 36, which becomes 36 * 77 / 255 = 10.
            // Colour channels are premultiplied by alpha.
            alpha = (alpha > 255 ? 255 : alpha) * 77 / 255;
            texture[index] = alpha << 24 | (value * alpha / 255) << 16 | (value * alpha / 255) << 8 | value * alpha / 255;
        }
        return texture;
    }
}
