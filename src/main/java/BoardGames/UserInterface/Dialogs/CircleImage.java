/*
 * Paints a fixed 72 by 72 piece once, at construction, into a pixel buffer; every later draw only
 * copies rows out of that buffer and recomputes nothing.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rectangle;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Image;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.RenderTarget;

// Fallback piece image: a filled circle whose tint depends on the colour index.
final class CircleImage implements Image {
    /**
     * Row-major 72 by 72 packed colour values; pixels outside the circle stay zero.
     */
    private final int[] pixels;

    CircleImage(int colourIndex, boolean light) {
        pixels = generatePixels(colourIndex, light);
    }

    public long getDuration() { return 1; }

    @Override
    public int getWidth() { return 72; }

    @Override
    public int getHeight() { return 72; }

    @Override
    public void draw(RenderTarget context, Rectangle bounds) {
        int height = bounds.height();
        int width = bounds.width();
        for (int row = 0; row < height; ++row) {
            // Row start in the buffer, e.g. bounds at (10, 5) make row 0 start at 5 * 72 + 10 =
            // 370; bounds must lie within the 72 by 72 tile.
            int offset = (bounds.y() + row) * 72 + bounds.x();
            context.writeRow(row, pixels, offset, width);
        }
    }

    private static int[] generatePixels(int colourIndex, boolean light) {
        var generated = new int[72 * 72];
        int centre = 36;
        int radius = 30;
        for (int y = 0; y < 72; ++y) {
            for (int x = 0; x < 72; ++x) {
                int index = y * 72 + x;
                int dx = x - centre;
                int dy = y - centre;
                // Compares squared distance with 30 * 30 = 900, avoiding a square root.
                if (dx * dx + dy * dy <= radius * radius) {
                    int shade = light ? 225 : 52;
                    // Top byte 0xff, red and blue both take the shade, and green is 70 plus
                    // colourIndex * 11 modulo 130, e.g. index 3 gives 70 + 33 = 103, so
                    // neighbouring indices differ by 11 in green until the modulo wraps.
                    generated[index] = 0xff000000 | shade << 16 | (70 + colourIndex * 11 % 130) << 8 | shade;
                }
            }
        }
        return generated;
    }
}
