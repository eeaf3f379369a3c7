// Stand-in for the toolkit's Raster: a decoded image (0xAARRGGBB pixels), wrapping a java.awt BufferedImage
package ApplicationFramework.UserInterface.Toolkit.Core.Raster;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rectangle;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Bitmap;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.PixelSink;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.RowSink;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

public class Raster implements Bitmap, ApplicationFramework.UserInterface.Toolkit.Core.Render.Drawable {
    private final BufferedImage image;

    protected Raster(BufferedImage image) {
        BufferedImage argb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
        argb.createGraphics().drawImage(image, 0, 0, null);
        this.image = argb;
    }

    /** A raster holding a copy of the source's pixels. */
    public static Raster copyOf(ApplicationFramework.UserInterface.Toolkit.Core.Render.PixelSource source) {
        if (source instanceof Raster raster) {
            return raster;
        }
        return new Raster(source.toAwt());
    }

    /** Decodes PNG, JPEG, GIF or BMP bytes data[offset, offset + length). */
    static BufferedImage read(byte[] data, int offset, int length) {
        try {
            BufferedImage image = javax.imageio.ImageIO.read(new ByteArrayInputStream(data, offset, length));
            if (image == null) {
                throw new RasterDecodingException("not an image in a known format (" + length + " bytes)");
            }
            return image;
        } catch (IOException e) {
            throw new RasterDecodingException("image bytes could not be read", e);
        }
    }

    @Override
    public int width() {
        return image.getWidth();
    }

    @Override
    public int height() {
        return image.getHeight();
    }

    @Override
    public int getWidth() {
        return width();
    }

    @Override
    public int getHeight() {
        return height();
    }

    /**
     * Writes the pixels of {@code region} (cut to the image) to {@code sink} as 0xAARRGGBB rows,
     * row 0 being the region's top row.
     */
    public void copyPixels(ApplicationFramework.UserInterface.Toolkit.Core.Render.PixelSink sink,
            ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rectangle region) {
        int x = Math.clamp(region.x(), 0, image.getWidth());
        int y = Math.clamp(region.y(), 0, image.getHeight());
        int width = Math.clamp(region.width(), 0, image.getWidth() - x);
        int height = Math.clamp(region.height(), 0, image.getHeight() - y);
        int[] row = new int[width];
        for (int line = 0; line < height; line++) {
            image.getRGB(x, y + line, width, 1, row, 0, width);
            sink.writeRow(line, row, 0, width);
        }
    }

    public BufferedImage toAwt() {
        return image;
    }

    /** The rows of the region (cut to the image), numbered from 0 at the region's top. */
    private void rows(Rectangle region, RowSink sink) {
        int x0 = Math.clamp(region.x(), 0, width());
        int y0 = Math.clamp(region.y(), 0, height());
        int x1 = Math.clamp((long) region.x() + region.width(), x0, width());
        int y1 = Math.clamp((long) region.y() + region.height(), y0, height());
        int[] row = new int[x1 - x0];
        for (int y = y0; y < y1; y++) {
            image.getRGB(x0, y, row.length, 1, row, 0, row.length);
            sink.acceptRow(y - y0, row, 0, row.length);
        }
    }

    @Override
    public void draw(PixelSink sink, Rect region) {
        rows(region, sink::writeRow);
    }

    public void copyRows(RowSink destination, Rect region) {
        rows(region, destination);
    }

    public void readPixels(RowSink destination, Rect region) {
        rows(region, destination);
    }

    public void readRegion(RowSink destination, Rectangle region) {
        rows(region, destination);
    }
}
