// Stand-in for the toolkit's DecodedImage: a decoded image (the same as Raster, under the name its callers use)
package ApplicationFramework.UserInterface.Toolkit.Core.Raster;

import java.awt.image.BufferedImage;

public class DecodedImage extends RasterSource {
    DecodedImage(BufferedImage image) {
        super(image);
    }
}
