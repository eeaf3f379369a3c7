// Stand-in for the toolkit's Bitmap: an image that draws its pixels into a sink
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import java.awt.image.BufferedImage;

public interface Bitmap extends PixelImage {
    int width();

    int height();

    /** A rough cost of drawing the whole image (its pixel count). */
    default long drawCost() {
        return (long) width() * height();
    }

    /** Writes the rows of the region to the sink, numbered from 0 at the region's top. */
    void draw(PixelSink sink, Rect region);

    default int getWidth() {
        return width();
    }

    default int getHeight() {
        return height();
    }

    @Override
    default void readPixels(PixelSink sink, Rect region) {
        draw(sink, region);
    }

    /** The image drawn into a java.awt image of its size. */
    @Override
    default BufferedImage toAwt() {
        BufferedImage out = new BufferedImage(Math.max(1, width()), Math.max(1, height()), BufferedImage.TYPE_INT_ARGB);
        draw((y, row, offset, length) -> out.setRGB(0, y, Math.min(length, out.getWidth()), 1, row, offset, length),
                new Rect(0, 0, width(), height()));
        return out;
    }
}
