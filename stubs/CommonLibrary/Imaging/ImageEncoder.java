// Stand-in for the common library's ImageEncoder: encodes an image as PNG bytes
package CommonLibrary.Imaging;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class ImageEncoder {
    private ImageEncoder() {
    }

    /** The PNG bytes of the image, or no bytes when they would be more than maxBytes. */
    public static byte[] encode(BufferedImage image, int maxBytes) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!ImageIO.write(image, "png", out)) throw new IOException("no PNG writer");
        return out.size() > maxBytes ? new byte[0] : out.toByteArray();
    }
}
