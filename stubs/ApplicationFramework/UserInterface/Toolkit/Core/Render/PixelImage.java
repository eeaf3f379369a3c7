// Stand-in for the toolkit's PixelImage: an image that hands out its pixels row by row
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import java.awt.image.BufferedImage;

public interface PixelImage {
    int width();

    int height();

    /** Writes the rows of the region to the sink, numbered from 0 at the region's top. */
    void readPixels(PixelSink sink, Rect region);

    /** The image drawn into a java.awt image of its size. */
    default BufferedImage toAwt() {
        BufferedImage out = new BufferedImage(Math.max(1, width()), Math.max(1, height()), BufferedImage.TYPE_INT_ARGB);
        readPixels((y, row, offset, length) -> out.setRGB(0, y, Math.min(length, out.getWidth()), 1, row, offset, length),
                new Rect(0, 0, width(), height()));
        return out;
    }
}
