// Stand-in for the toolkit's ImageDecoder: decodes image bytes (PNG, JPEG, GIF, BMP) through javax.imageio
package ApplicationFramework.UserInterface.Toolkit.Core.Raster;

public final class ImageDecoder {
    private ImageDecoder() {
    }

    /** Decodes data[offset, offset + length); throws RasterDecodingException where that is no image. */
    public static RasterImage decode(byte[] data, int offset, int length) {
        return new RasterImage(Raster.read(data, offset, length));
    }
}
