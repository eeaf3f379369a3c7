// Stand-in for the toolkit's Bitmap: a decoded image (the same as Raster, under the name its callers use)
package ApplicationFramework.UserInterface.Toolkit.Core.Raster;

import java.awt.image.BufferedImage;

public class Bitmap extends DecodedImage {
    Bitmap(BufferedImage image) {
        super(image);
    }
}
