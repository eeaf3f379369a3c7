// Stand-in for the toolkit's RasterImage: a decoded image (the same as Raster, under the name its callers use) (the most specific of the decoded-image types, usable as any of them, also as a Render.Image)
package ApplicationFramework.UserInterface.Toolkit.Core.Raster;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rectangle;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.RenderTarget;

import java.awt.image.BufferedImage;

public class RasterImage extends Bitmap implements ApplicationFramework.UserInterface.Toolkit.Core.Render.Image {
    RasterImage(BufferedImage image) {
        super(image);
    }

    /** Draws the part of the image within {@code bounds} onto the target, row by row. */
    @Override
    public void draw(RenderTarget target, Rectangle bounds) {
        super.draw((ApplicationFramework.UserInterface.Toolkit.Core.Render.PixelSink) target,
                new Rect(bounds.x(), bounds.y(), bounds.width(), bounds.height()));
    }
}
