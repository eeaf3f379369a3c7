// Stand-in for the toolkit's RasterImage (controls): a decoded picture that a control draws
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;

import java.awt.image.BufferedImage;
import java.util.Objects;

/** A picture held as a java.awt image; a paint context draws it scaled into a rectangle. */
public class RasterImage {
    private final BufferedImage image;

    public RasterImage(BufferedImage image) {
        this.image = Objects.requireNonNull(image, "image");
    }

    /** The picture's own size, at the origin. */
    public Rect bounds() {
        return new Rect(0, 0, image.getWidth(), image.getHeight());
    }

    /** The java.awt image, for drawing. */
    public BufferedImage toAwt() {
        return image;
    }
}
