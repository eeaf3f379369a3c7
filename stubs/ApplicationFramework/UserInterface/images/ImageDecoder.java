// Stand-in for the application framework's ImageDecoder: decodes a stored image and scales it to fit a box
package ApplicationFramework.UserInterface.images;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SeekableByteChannel;
import javax.imageio.ImageIO;

public final class ImageDecoder {
    private ImageDecoder() {
    }

    /**
     * Reads {@code size} bytes at {@code offset} of the channel, decodes them and scales the image
     * into a {@code width} by {@code height} box, keeping its proportions and centring it.
     *
     * @return the scaled image, or {@code null} when the bytes cannot be read or decoded
     */
    public static BufferedImage decodeScaled(SeekableByteChannel channel, long offset, int size, int width, int height) {
        if (size <= 0 || width <= 0 || height <= 0) {
            return null;
        }
        try {
            ByteBuffer bytes = ByteBuffer.allocate(size);
            channel.position(offset);
            while (bytes.hasRemaining() && channel.read(bytes) >= 0) {
                // Reads until the buffer is full or the channel ends.
            }
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes.array(), 0, bytes.position()));
            if (image == null) {
                return null;
            }
            double scale = Math.min((double) width / image.getWidth(), (double) height / image.getHeight());
            int scaledWidth = Math.max(1, (int) Math.round(image.getWidth() * scale));
            int scaledHeight = Math.max(1, (int) Math.round(image.getHeight() * scale));
            BufferedImage result = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            Graphics2D graphics = result.createGraphics();
            try {
                graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
                graphics.drawImage(image, (width - scaledWidth) / 2, (height - scaledHeight) / 2, scaledWidth,
                        scaledHeight, null);
            } finally {
                graphics.dispose();
            }
            return result;
        } catch (IOException e) {
            return null;
        }
    }
}
