// Stand-in for the toolkit's RasterSource: an image that copies its rows to a sink
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import java.awt.image.BufferedImage;

public interface RasterSource {
    int width();

    int height();

    /** Copies the rows of the region to the destination, numbered from 0 at the region's top. */
    void copyRows(RowSink destination, Rect region);

    /** The image drawn into a java.awt image of its size. */
    default BufferedImage toAwt() {
        BufferedImage out = new BufferedImage(Math.max(1, width()), Math.max(1, height()), BufferedImage.TYPE_INT_ARGB);
        copyRows((y, row, offset, length) -> out.setRGB(0, y, Math.min(length, out.getWidth()), 1, row, offset, length),
                new Rect(0, 0, width(), height()));
        return out;
    }
}
