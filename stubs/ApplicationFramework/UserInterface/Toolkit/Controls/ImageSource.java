// Stand-in for the toolkit's ImageSource: an image and the part of it a control shows
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rectangle;
import ApplicationFramework.UserInterface.Toolkit.Core.Raster.Raster;

public final class ImageSource {
    private final ImageRegion region;

    public ImageSource(Raster image, Rectangle region) {
        this.region = new ImageRegion(image, region);
    }

    public ImageRegion region() {
        return region;
    }
}
