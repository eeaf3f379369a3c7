// Stand-in for the toolkit's RowSink: receives rows of 0xAARRGGBB pixels
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public interface RowSink {
    /** Row number row of the region: pixels source[offset, offset + length). */
    void acceptRow(int row, int[] source, int offset, int length);
}
