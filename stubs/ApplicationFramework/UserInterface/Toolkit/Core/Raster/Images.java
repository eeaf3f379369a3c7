// Stand-in for the toolkit's Images: loads images from bytes through javax.imageio
package ApplicationFramework.UserInterface.Toolkit.Core.Raster;

public final class Images {
    private Images() {
    }

    public static RasterImage loadImage(byte[] data, int offset, int length) {
        return new RasterImage(Raster.read(data, offset, length));
    }
}
