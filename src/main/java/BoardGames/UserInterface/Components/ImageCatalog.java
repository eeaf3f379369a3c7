/*
 * Builds a read-only map from names to control images. load asks the toolbar asset set for the
 * given names at size 24, and decode turns each entry's bytes into bitmaps. Lookups of absent
 * names return null.
 */
package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlImage;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rectangle;
import ApplicationFramework.UserInterface.Toolkit.Core.Raster.Bitmap;
import ApplicationFramework.UserInterface.Toolkit.Core.Raster.BitmapDecoder;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.BitmapPainter;

import java.io.IOException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An immutable catalog of named control images, decoded from image data with an optional mask.
 */
public final class ImageCatalog {
    /**
     * Holds no names, so every lookup on it returns null.
     */
    static final ImageCatalog EMPTY = empty();

    private final Map<String, ControlImage> images;

    private ImageCatalog(Map<String, ControlImage> images) {
        this.images = images;
    }

    private static ImageCatalog empty() {
        return new ImageCatalog(Map.of());
    }

    /**
     * Returns the ready to paint image of one button, or {@code null} when the image store
     * holds no image for it.
     */
    public ControlImage getImage(String name) {
        return images.get(name);
    }

    static ImageCatalog load(Path folder, List<String> names) throws IOException {
        AssetSet decoded = ToolbarAssets.loadToolbarSet(folder, 24, names);
        Map<String, ControlImage> ready = new HashMap<>();
        for (String name : names) {
            AssetEntry entry = decoded.getEntry(name);
            // A repeated name replaces its earlier image with one decoded from the same entry.
            ready.put(name, decode(entry.getBase(), entry.getMask()));
        }

        // The copy is unmodifiable, so the catalog cannot change after load returns.
        return new ImageCatalog(Map.copyOf(ready));
    }

    private static ControlImage decode(BoardGames.UserInterface.flags.DecodedImage base, BoardGames.UserInterface.flags.DecodedImage mask) {
        byte[] baseBytes = base.getBytes();
        Bitmap baseRaster = BitmapDecoder.decode(baseBytes, 0, baseBytes.length);
        // The source rectangle spans the whole decoded raster; a 24 by 24 bitmap gives (0, 0, 24,
        // 24).
        Rectangle baseSource = new Rectangle(0, 0, baseRaster.getWidth(), baseRaster.getHeight());
        // Without a mask, the image is built from the base bitmap alone, with no mask painter.
        if (mask == null) {
            return new ControlImage(baseRaster, baseSource);
        }

        byte[] maskBytes = mask.getBytes();
        Bitmap maskRaster = BitmapDecoder.decode(maskBytes, 0, maskBytes.length);
        Rectangle maskSource = new Rectangle(0, 0, maskRaster.getWidth(), maskRaster.getHeight());
        // The mask likewise paints from its own full bounds, which may differ from the base's
        // size.
        BitmapPainter maskPainter = new BitmapPainter(maskRaster, maskSource);
        return new ControlImage(baseRaster, baseSource, maskPainter);
    }
}
