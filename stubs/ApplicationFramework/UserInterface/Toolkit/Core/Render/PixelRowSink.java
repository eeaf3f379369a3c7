// Stand-in for the toolkit's PixelRowSink: receives rows of 0xAARRGGBB pixels (implementers give either method)
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public interface PixelRowSink extends RowSink {
    @Override
    default void acceptRow(int row, int[] source, int offset, int length) {
        copyRow(row, source, offset, length);
    }

    default void copyRow(int row, int[] source, int offset, int length) {
        acceptRow(row, source, offset, length);
    }
}
