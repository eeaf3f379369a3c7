// Stand-in for the common library's ImageEncoder (lower-case package): encodes an image as PNG bytes
package CommonLibrary.imaging;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class ImageEncoder {
    private ImageEncoder() {
    }

    /** The PNG bytes of the image; an image of more than maxPixels pixels is refused. */
    public static byte[] encode(BufferedImage image, int maxPixels) {
        if ((long) image.getWidth() * image.getHeight() > maxPixels) {
            throw new IllegalArgumentException("image of " + image.getWidth() + "x" + image.getHeight()
                    + " exceeds " + maxPixels + " pixels");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (!ImageIO.write(image, "png", out)) throw new IOException("no PNG writer");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
