// Stand-in for the toolkit's RasterSource: a decoded image (the same as Raster, under the name its callers use)
package ApplicationFramework.UserInterface.Toolkit.Core.Raster;

import java.awt.image.BufferedImage;

public class RasterSource extends Raster {
    RasterSource(BufferedImage image) {
        super(image);
    }
}
