/*
 * Decodes the PNG images of a PreviewImageSet, draws them onto a canvas of the set's own size at
 * their placements, and scales that canvas to the largest size that fits the requested frame
 * without changing its proportions. The static fit method is the only entry point: it calls decode
 * for each image position, then draw for each placement in two passes. Placements refer to decoded
 * images by position, so placements that share an image reuse one decoded picture.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.RasterImage;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import javax.imageio.ImageIO;

/** Draws the preview of an appearance image set into one picture. */
final class PreviewFrame {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private PreviewFrame() {
    }

    /**
     * Draws the set's images where its placements put them, backdrops first, and scales the result
     * to fit {@code width} x {@code height}, keeping its proportions.
     *
     * @throws UncheckedIOException when an image of the set cannot be decoded
     */
    static RasterImage fit(final PreviewImageSet preview, final int width, final int height) {
        Objects.requireNonNull(preview, "preview");
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("a preview frame needs a positive size");
        }
        // Every image is decoded before anything is drawn, so an unreadable PNG fails the whole
        // call with UncheckedIOException and no partial picture is produced.
        final List<BufferedImage> decoded = new ArrayList<>(preview.getImageCount());
        for (int index = 0; index < preview.getImageCount(); index++) {
            decoded.add(decode(preview.getImage(index)));
        }

        final BufferedImage canvas = new BufferedImage(preview.getWidth(), preview.getHeight(),
                BufferedImage.TYPE_INT_ARGB);
        final Graphics2D graphics = canvas.createGraphics();
        try {
            graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                    RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            graphics.setComposite(AlphaComposite.SrcOver);
            // Backdrops go first, so that the other images are drawn over them.
            for (final boolean backdrops : new boolean[] {true, false}) {
                for (final ImagePlacement placement : preview.getPlacements()) {
                    // Within each pass, placements keep their list order, so a later placement is
                    // drawn over an earlier one.
                    if (placement.background() == backdrops) {
                        draw(graphics, decoded.get(placement.image()), placement);
                    }
                }
            }
        } finally {
            graphics.dispose();
        }

        // The whole preview fits the frame: the smaller scale of the two sides wins.
        final double scale = Math.min((double) width / preview.getWidth(), (double) height / preview.getHeight());
        // The floor of one pixel keeps a thin preview from collapsing: 1000x2 in 100x100 scales by
        // 0.1, and the height of 0.2 rounds to 0, so it becomes 1.
        final int fittedWidth = Math.max(1, (int) Math.round(preview.getWidth() * scale));
        final int fittedHeight = Math.max(1, (int) Math.round(preview.getHeight() * scale));
        // When the fitted size equals the canvas size, the canvas is returned as it is, without a
        // second scaling copy.
        if (fittedWidth == canvas.getWidth() && fittedHeight == canvas.getHeight()) {
            return new RasterImage(canvas);
        }
        final BufferedImage fitted = new BufferedImage(fittedWidth, fittedHeight, BufferedImage.TYPE_INT_ARGB);
        final Graphics2D scaled = fitted.createGraphics();
        try {
            scaled.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            scaled.drawImage(canvas, 0, 0, fittedWidth, fittedHeight, null);
        } finally {
            scaled.dispose();
        }
        return new RasterImage(fitted);
    }

    private static void draw(final Graphics2D graphics, final BufferedImage image, final ImagePlacement placement) {
        // A placement with a zero-sized destination or source rectangle is skipped and draws
        // nothing.
        if (placement.width() == 0 || placement.height() == 0
                || placement.sourceWidth() == 0 || placement.sourceHeight() == 0) {
            return;
        }
        // Maps the source rectangle of the image onto the destination rectangle, stretching it
        // when their sizes differ; the bilinear hint set in fit smooths that stretch.
        graphics.drawImage(image,
                placement.x(), placement.y(),
                placement.x() + placement.width(), placement.y() + placement.height(),
                placement.sourceX(), placement.sourceY(),
                placement.sourceX() + placement.sourceWidth(), placement.sourceY() + placement.sourceHeight(),
                null);
    }

    private static BufferedImage decode(final byte[] png) {
        try {
            final BufferedImage image = ImageIO.read(new ByteArrayInputStream(png));
            // ImageIO.read returns null when no reader recognises the bytes; throwing here makes
            // that case fail the same way as a read error.
            if (image == null) {
                throw new IOException("an appearance preview image is not a picture");
            }
            return image;
        } catch (final IOException unreadable) {
            throw new UncheckedIOException(unreadable);
        }
    }
}
