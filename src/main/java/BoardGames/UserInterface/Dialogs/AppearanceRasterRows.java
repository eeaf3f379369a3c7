/*
 * Serves single pixels of a raster source by fetching whole rows through the source's region
 * reader and keeping at most two of them in memory, so repeated reads within or between two rows
 * do not re-read the source. A fill sets a temporary write target and asks the source for one row.
 * The source then pushes the pixels back through copyRow, which copies them into that target. The
 * width and height given must equal the source's own.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Bounds;
import ApplicationFramework.UserInterface.Toolkit.Core.Raster.RasterSource;

import java.util.Objects;

/**
 * Reads a raster source one full row at a time and keeps the two most recently read rows cached.
 */
final class AppearanceRasterRows implements ApplicationFramework.UserInterface.Toolkit.Core.Render.PixelRowSink
{
    private final RasterSource source;
    private final int[]   rowA;
    private final int[]   rowB;
    private final int     width;
    private final int     height;
    /**
     * -1 marks a cache slot that has not been filled yet; valid row indexes are never negative.
     */
    private int           rowAIndex = -1;
    private int           rowBIndex = -1;
    /**
     * Decides which slot a miss replaces once both are full; it starts false, so the first
     * eviction hits rowB and later ones alternate.
     */
    private boolean       swapPending;
    private int[]         writeTarget;

    AppearanceRasterRows(
        final int width,
        final int height,
        final RasterSource source)
    {
        this.source = Objects.requireNonNull(source, "source");
        final int sourceWidth = source.getWidth();
        final int sourceHeight = source.getHeight();
        if(width < 1 || height < 1 || width != sourceWidth || height != sourceHeight)
        {
            throw new IllegalArgumentException(
                    "Appearance raster dimensions are invalid");
        }
        this.width = width;
        this.height = height;
        rowA = new int[width];
        rowB = new int[width];
    }

    final int getWidth()
    {
        return width;
    }

    final int getHeight()
    {
        return height;
    }

    private int pixelAt(
        final int x,
        final int y)
    {
        if(x < 0 || x >= width || y < 0 || y >= height)
        {
            throw new IllegalArgumentException(
                    "Appearance raster pixel is outside its asset");
        }
        if(y == rowAIndex)
        {
            return rowA[x];
        }
        if(y == rowBIndex)
        {
            return rowB[x];
        }
        if(rowAIndex < 0)
        {
            fillRow(y, rowA);
            rowAIndex = y;
            return rowA[x];
        }
        if(rowBIndex < 0)
        {
            fillRow(y, rowB);
            rowBIndex = y;
            return rowB[x];
        }
        // Both rows are cached: alternate which one gets replaced
        if(swapPending)
        {
            fillRow(y, rowA);
            rowAIndex = y;
            swapPending = false;
            return rowA[x];
        }
        // Reading rows 0, 1, 2, 3 in turn fills A with 0 and B with 1, then replaces B with 2 and
        // A with 3, so a row read again right after another is still served from memory.
        fillRow(y, rowB);
        rowBIndex = y;
        swapPending = true;
        return rowB[x];
    }

    private void fillRow(
        final int y,
        final int[] target)
    {
        // writeTarget is set only while readRegion runs, and the finally clears it, so a copyRow
        // arriving outside a fill fails on the null check.
        writeTarget = target;
        try
        {
            source.readRegion(this, new Bounds(0, y, width, 1));
        }
        finally
        {
            writeTarget = null;
        }
    }

    @Override
    public void copyRow(
        final int row,
        final int[] pixels,
        final int offset,
        final int scanSize)
    {
        final int[] out = Objects.requireNonNull(writeTarget, "writeTarget");
        final int[] source = Objects.requireNonNull(pixels, "pixels");
        // The row is counted within the requested one-row region, so only 0 is accepted; the bound
        // is written as offset > length - scanSize so that offset + scanSize cannot overflow.
        if(row != 0 || offset < 0 || scanSize != width || offset > source.length - scanSize)
        {
            throw new IllegalArgumentException(
                    "Appearance raster row is invalid");
        }
        System.arraycopy(source, offset, out, 0, width);
    }
}
