package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.ToolbarIcon;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Raster.PngDecoder;
import ApplicationFramework.UserInterface.Toolkit.Core.Raster.Raster;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.RasterRegion;
import BoardGames.UserInterface.flags.DecodedImage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A toolbar icon set decoded into the toolkit's icons: each source is checked to be a bounded
 * PNG, and each high-resolution source to be strictly larger than its base, before it becomes
 * the toolkit's icon form.
 */
public final class ToolbarImages {

    /** The shortest PNG accepted: the signature, the IHDR length and type, width and height. */
    private static final int MIN_PNG_BYTES = 24;

    /** The pixel budget a bounded PNG keeps within. */
    private static final long MAX_PNG_PIXELS = 64L * 64L * 64L;

    /** The high-resolution source of an icon without a high-resolution alternative. */
    private static final byte[] EMPTY_BYTES = {};

    /** The icons by set name. */
    private final Map<String, ToolbarIcon> icons;

    private ToolbarImages(final Map<String, ToolbarIcon> icons) {
        this.icons = icons;
    }

    /**
     * The icon set of an asset set.
     *
     * @param assets the assets, each with its optional high-resolution source raster
     * @return the icons
     */
    public static ToolbarImages load(final AssetSet assets) {
        // A null asset set throws NullPointerException.
        List<AssetEntry> all = Objects.requireNonNull(assets, "assets").getEntries();

        Map<String, ToolbarIcon> images = new HashMap<>();
        for (AssetEntry asset : all) {
            String name = asset.getName();
            byte[] base = asset.getBase().bytes();
            DecodedImage alt = asset.getHighResolution();
            // The empty array stands for an absent high-resolution source, because decodeIcon
            // treats length 0 as "base only".
            byte[] altBytes = (alt == null) ? EMPTY_BYTES : alt.bytes();
            // Any malformed source throws, so no partial set is ever built. A repeated name keeps
            // the later entry.
            images.put(name, decodeIcon(name, base, altBytes));
        }
        // Map.copyOf gives an immutable map, so the set cannot change after load.
        Map<String, ToolbarIcon> unmodifiable = Map.copyOf(images);
        return new ToolbarImages(unmodifiable);
    }

    /**
     * An icon of the set, or {@code null} under an unknown {@code name}.
     *
     * @param name the set name
     * @return the icon
     */
    ToolbarIcon findIcon(final String name) {
        String key = Objects.requireNonNull(name, "name");
        return icons.get(key);
    }

    /**
     * The icon {@code name} names.
     *
     * @param name the set name
     * @return the icon
     * @throws IllegalArgumentException when the set carries no such icon
     */
    public ToolbarIcon requireIcon(final String name) {
        ToolbarIcon picture = findIcon(name);
        if (picture == null) {
            throw new IllegalArgumentException("the toolbar set carries no " + name);
        }
        return picture;
    }

    /**
     * An icon decoded from its base and high-resolution PNG bytes — the base first.
     *
     * @param name       the icon's name, for a failure message
     * @param baseBytes  the base PNG
     * @param altBytes   the high-resolution PNG, or an empty array for an icon without one
     * @return the icon
     * @throws IllegalArgumentException when a source is malformed or the high-resolution source
     *                                  is not strictly larger than the base
     */
    static ToolbarIcon decodeIcon(final String name, final byte[] baseBytes,
            final byte[] altBytes) {
        // The header is checked before decoding, so the decoder never receives bytes that declare
        // more pixels than the budget allows.
        if (!isBoundedPng(baseBytes)) {
            throw new IllegalArgumentException("the toolbar raster " + name
                    + " is not a bounded authored PNG");
        }
        Raster base = PngDecoder.decode(baseBytes, 0, baseBytes.length);
        int baseWidth = base.getWidth();
        int baseHeight = base.getHeight();
        Rect primary = new Rect(0, 0, baseWidth, baseHeight);
        if (altBytes.length == 0) {
            // The base alone.
            return new ToolbarIcon(base, primary);
        }
        if (!isBoundedPng(altBytes)) {
            throw new IllegalArgumentException("the toolbar high-resolution raster "
                    + name + " is not a bounded PNG");
        }
        Raster alternate = PngDecoder.decode(altBytes, 0, altBytes.length);
        int altWidth = alternate.getWidth();
        int altHeight = alternate.getHeight();
        // Strictly larger on both axes.
        if ((altWidth <= baseWidth) || (altHeight <= baseHeight)) {
            throw new IllegalArgumentException("the toolbar high-resolution raster "
                    + name + " is smaller than its base");
        }
        Rect high = new Rect(0, 0, altWidth, altHeight);
        RasterRegion image = new RasterRegion(alternate, high);
        return new ToolbarIcon(base, primary, image);
    }

    /**
     * Reports whether {@code bytes} is a PNG within the pixel budget.
     *
     * @param bytes the PNG's bytes
     * @return {@code true} when bounded
     */
    private static boolean isBoundedPng(byte[] bytes) {
        int length = bytes.length;
        // 24 bytes cover indexes 0 to 23, which keeps the width and height reads at 16 and 20 in
        // bounds.
        if (length < MIN_PNG_BYTES) {
            return false;
        }
        boolean signature = (bytes[0] == (byte) 0x89)
                && (bytes[1] == (byte) 'P') && (bytes[2] == (byte) 'N')
                && (bytes[3] == (byte) 'G') && (bytes[4] == (byte) 0x0D)
                && (bytes[5] == (byte) 0x0A) && (bytes[6] == (byte) 0x1A)
                && (bytes[7] == (byte) 0x0A);
        // The first chunk must be IHDR with a big-endian length of 13.
        boolean ihdr = (bytes[8] == 0) && (bytes[9] == 0)
                && (bytes[10] == 0) && (bytes[11] == (byte) 13)
                && (bytes[12] == (byte) 'I') && (bytes[13] == (byte) 'H')
                && (bytes[14] == (byte) 'D') && (bytes[15] == (byte) 'R');
        if (!signature || !ihdr) {
            return false;
        }
        // An unsigned read means a header with the top bit set gives a large positive size, not a
        // negative one that would pass the budget.
        long width = readUnsignedInt(bytes, 16);
        long height = readUnsignedInt(bytes, 20);
        if ((width < 1L) || (height < 1L)) {
            return false;
        }
        // Dividing avoids overflowing width times height. With a budget of 262144, 512x512 passes,
        // while 513x512 fails because 262144 / 512 = 512.
        return width <= (MAX_PNG_PIXELS / height);
    }

    /**
     * The big-endian 4-byte integer at {@code bytes}[{@code offset}], as an unsigned value.
     *
     * @param bytes  the bytes
     * @param offset the integer's offset
     * @return the value
     */
    private static long readUnsignedInt(byte[] bytes, int offset) {
        long b0 = ((long) bytes[offset]) & 0xFFL;
        long b1 = ((long) bytes[offset + 1]) & 0xFFL;
        long b2 = ((long) bytes[offset + 2]) & 0xFFL;
        long b3 = ((long) bytes[offset + 3]) & 0xFFL;
        // The largest result, 2^32 - 1, fits in a long.
        return (b0 << 24) | (b1 << 16) | (b2 << 8) | b3;
    }
}
