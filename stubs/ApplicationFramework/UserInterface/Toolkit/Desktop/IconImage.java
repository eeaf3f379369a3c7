// Stand-in for the desktop toolkit's IconImage: an icon read from image file bytes
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

public final class IconImage {
    private final byte[] data;

    public IconImage(byte[] data) {
        this.data = data.clone();
    }

    /** The decoded image; {@code null} when the bytes are no image Java reads. */
    public BufferedImage image() {
        try {
            return ImageIO.read(new ByteArrayInputStream(data));
        } catch (IOException e) {
            return null;
        }
    }
}
