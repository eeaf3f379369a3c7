// Stand-in for the toolkit's Image: an image of a fixed size that draws itself onto a target
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rectangle;
import java.awt.image.BufferedImage;

public interface Image {
    int getWidth();

    int getHeight();

    void draw(RenderTarget target, Rectangle bounds);

    /** The image drawn into a java.awt image of its size. */
    default BufferedImage toAwt() {
        BufferedImage out = new BufferedImage(Math.max(1, getWidth()), Math.max(1, getHeight()), BufferedImage.TYPE_INT_ARGB);
        draw((y, row, offset, length) -> out.setRGB(0, y, Math.min(length, out.getWidth()), 1, row, offset, length),
                new Rectangle(0, 0, getWidth(), getHeight()));
        return out;
    }
}
