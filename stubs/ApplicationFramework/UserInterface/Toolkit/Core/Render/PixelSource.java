// Stand-in for the toolkit's PixelSource: a source of pixels (implementers give either read method)
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rectangle;
import java.awt.image.BufferedImage;

public interface PixelSource {
    int getWidth();

    int getHeight();

    /** Writes the rows of the region to the sink, numbered from 0 at the region's top. */
    default void readPixels(PixelSink sink, Rect region) {
        copyPixels(sink, region);
    }

    default void copyPixels(PixelSink sink, Rectangle region) {
        readPixels(sink, new Rect(region.x(), region.y(), region.width(), region.height()));
    }

    /** The image drawn into a java.awt image of its size. */
    default BufferedImage toAwt() {
        BufferedImage out = new BufferedImage(Math.max(1, getWidth()), Math.max(1, getHeight()), BufferedImage.TYPE_INT_ARGB);
        readPixels((y, row, offset, length) -> out.setRGB(0, y, Math.min(length, out.getWidth()), 1, row, offset, length),
                new Rect(0, 0, getWidth(), getHeight()));
        return out;
    }
}
