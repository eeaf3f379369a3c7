// Stand-in for the common library's ImageDecoder: decodes PNG, JPEG, GIF or BMP bytes within limits and scales them
package CommonLibrary.Imaging;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Iterator;

public final class ImageDecoder {
    private ImageDecoder() {
    }

    /** Decodes the image, refusing one beyond the limits, and scales it to width by height. */
    public static BufferedImage decodeScaled(byte[] encoded, ImageLimits limits, int width, int height)
            throws IOException {
        if (encoded.length > limits.maxInputBytes()) throw new IOException("image data too large");
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(encoded))) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (!readers.hasNext()) throw new IOException("unknown image format");
            ImageReader reader = readers.next();
            try {
                reader.setInput(in, true, true);
                int w = reader.getWidth(0);
                int h = reader.getHeight(0);
                long pixels = (long) w * h;
                if (w > limits.maxWidth() || h > limits.maxHeight() || pixels > limits.maxPixels()
                        || pixels * 4 > limits.maxMemoryBytes()) {
                    throw new IOException("image " + w + "x" + h + " exceeds the limits");
                }
                return scale(reader.read(0), width, height);
            } finally {
                reader.dispose();
            }
        }
    }

    static BufferedImage scale(BufferedImage source, int width, int height) {
        BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = scaled.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(source, 0, 0, width, height, null);
        g.dispose();
        return scaled;
    }
}
