// Stand-in for the toolkit's Sprite: a region of a picture (optionally masked) that a control draws as an image
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.AlphaMask;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Bitmap;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.RasterSource;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Objects;

public final class Sprite implements Image {
    private final BufferedImage pixels;
    private final Rect bounds;

    /** The region {@code bounds} of {@code source}. */
    public Sprite(RasterSource source, Rect bounds) {
        this.bounds = Objects.requireNonNull(bounds, "bounds");
        BufferedImage whole = source.toAwt();
        int x = Math.clamp(bounds.x(), 0, whole.getWidth() - 1);
        int y = Math.clamp(bounds.y(), 0, whole.getHeight() - 1);
        this.pixels = whole.getSubimage(x, y, Math.clamp(bounds.width(), 1, whole.getWidth() - x),
                Math.clamp(bounds.height(), 1, whole.getHeight() - y));
    }

    /** The region {@code bounds} of {@code image}. */
    public Sprite(Bitmap image, Rect bounds) {
        this(image, bounds, null);
    }

    /** The region {@code bounds} of {@code image}, its alpha taken from {@code mask} where one is given. */
    public Sprite(Bitmap image, Rect bounds, AlphaMask mask) {
        this.bounds = Objects.requireNonNull(bounds, "bounds");
        this.pixels = toAwt(image, bounds);
        if (mask != null) {
            applyMask(mask);
        }
    }

    private static BufferedImage toAwt(Bitmap image, Rect region) {
        BufferedImage out = new BufferedImage(Math.max(1, region.width()), Math.max(1, region.height()),
                BufferedImage.TYPE_INT_ARGB);
        image.draw((y, row, offset, length) -> {
            if (y < out.getHeight()) {
                out.setRGB(0, y, Math.min(length, out.getWidth()), 1, row, offset, length);
            }
        }, region);
        return out;
    }

    /** Replaces each pixel's alpha with the mask's brightness at the same place. */
    private void applyMask(AlphaMask mask) {
        BufferedImage alpha = toAwt(mask.mask(), mask.source());
        for (int y = 0; y < pixels.getHeight(); y++) {
            for (int x = 0; x < pixels.getWidth(); x++) {
                int mx = x * alpha.getWidth() / pixels.getWidth();
                int my = y * alpha.getHeight() / pixels.getHeight();
                int a = alpha.getRGB(mx, my) & 0xFF;
                pixels.setRGB(x, y, (pixels.getRGB(x, y) & 0x00FFFFFF) | a << 24);
            }
        }
    }

    public Rect getBounds() {
        return bounds;
    }

    /** The sprite's pixels as a java.awt image, which a paint context draws. */
    public BufferedImage toAwt() {
        return pixels;
    }

    @Override
    public int getWidth() {
        return bounds.width();
    }

    @Override
    public int getHeight() {
        return bounds.height();
    }

    @Override
    public void draw(Graphics2D graphics, int x, int y, int width, int height) {
        graphics.drawImage(pixels, x, y, width, height, null);
    }
}
