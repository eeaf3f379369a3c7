// Stand-in for the toolkit's ControlImage: an image a control draws, cut from a raster, with an optional mask
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rectangle;
import ApplicationFramework.UserInterface.Toolkit.Core.Raster.Raster;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.BitmapPainter;

import java.util.Objects;

public final class ControlImage {
    private final ImageRegion region;
    private final BitmapPainter mask;

    public ControlImage(Raster image, Rectangle source) {
        this(image, source, null);
    }

    public ControlImage(Raster image, Rectangle source, BitmapPainter mask) {
        this.region = new ImageRegion(Objects.requireNonNull(image, "image"), Objects.requireNonNull(source, "source"));
        this.mask = mask;
    }

    public ImageRegion region() {
        return region;
    }

    /** The mask drawn over the image, or null. */
    public BitmapPainter mask() {
        return mask;
    }
}
