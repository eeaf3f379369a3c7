// Stand-in for the toolkit's ImageRegion: a rectangular part of an image
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rectangle;
import ApplicationFramework.UserInterface.Toolkit.Core.Raster.Raster;

import java.awt.image.BufferedImage;
import java.util.Objects;

public final class ImageRegion {
    private final Raster image;
    private final Rectangle region;

    public ImageRegion(Raster image, Rectangle region) {
        this.image = Objects.requireNonNull(image, "image");
        this.region = Objects.requireNonNull(region, "region");
    }

    public Raster image() {
        return image;
    }

    public Rectangle region() {
        return region;
    }

    /** The region's pixels, cut to the image's own bounds. */
    public BufferedImage toAwt() {
        BufferedImage whole = image.toAwt();
        int x = Math.clamp(region.x(), 0, whole.getWidth());
        int y = Math.clamp(region.y(), 0, whole.getHeight());
        int width = Math.clamp(region.width(), 0, whole.getWidth() - x);
        int height = Math.clamp(region.height(), 0, whole.getHeight() - y);
        if (width == 0 || height == 0) {
            return new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        }
        return whole.getSubimage(x, y, width, height);
    }
}
