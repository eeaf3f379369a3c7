// Stand-in for the toolkit's RasterImage: a decoded image (the same as Raster, under the name its callers use) (the most specific of the decoded-image types, usable as any of them)
package ApplicationFramework.UserInterface.Toolkit.Core.Raster;

import java.awt.image.BufferedImage;

public class RasterImage extends Bitmap {
    RasterImage(BufferedImage image) {
        super(image);
    }
}
