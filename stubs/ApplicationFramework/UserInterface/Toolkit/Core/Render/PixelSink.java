// Stand-in for the toolkit's PixelSink: receives rows of 0xAARRGGBB pixels
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public interface PixelSink {
    /** Row y of the region: pixels row[offset, offset + length). */
    void writeRow(int y, int[] row, int offset, int length);
}
