package BoardGames.UserInterface.Dialogs.playerexplorer;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.PixelSink;

import java.util.Objects;

/**
 * Writes the ARGB rows it receives into one array, row y starting at y * width.
 */
final class PixelWriter implements PixelSink {
    private final int[] argb;
    private final int width;

    PixelWriter(int[] argb, int width) {
        this.argb = Objects.requireNonNull(argb, "argb");
        if (width <= 0) {
            throw new IllegalArgumentException("pixel row width must be positive");
        }
        this.width = width;
    }

    @Override
    public void writeRow(int y, int[] row, int offset, int length) {
        // A row longer than the target width is cut at the width.
        System.arraycopy(row, offset, argb, Math.multiplyExact(y, width), Math.min(length, width));
    }
}
