package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Core.Raster.PngDecoder;
import ApplicationFramework.UserInterface.Toolkit.Core.Raster.Raster;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Drawable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Material-icon sprites, one decoded PNG sprite per material ordinal, in an immutable registry.
 */
final class MaterialSprites {

    /** The shortest PNG accepted: the signature, the IHDR length and type, width and height. */
    private static final int MIN_PNG_BYTES = 24;

    /** The pixel budget a sprite may not exceed. */
    private static final long MAX_SPRITE_PIXELS = 2048 * 2048;

    /** Maps a material ordinal to its sprite, when a record supplied one. */
    private final Map<Integer, Drawable> sprites;

    private MaterialSprites(Map<Integer, Drawable> sprites) {
        this.sprites = sprites;
    }

    /**
     * The registry of the given material-icon records, each record's PNG decoded under its
     * ordinal.
     *
     * @param icons the material-icon records
     * @return the sprites
     */
    static MaterialSprites create(final List<CaptureRecord> icons) {
        // List.copyOf rejects a null list or a null record.
        List<CaptureRecord> captureRecords = List.copyOf(icons);
        int capacity = captureRecords.size();
        Map<Integer, Drawable> insertions = new HashMap<>(capacity);
        for (final CaptureRecord materialIcon : captureRecords) {
            byte[] pngBytes = materialIcon.getPngBytes();
            // One malformed record fails the whole registry.
            if (!isBoundedPng(pngBytes)) {
                throw new IllegalArgumentException("BGR material sprite is not a bounded authored PNG");
            }
            Raster spriteRaster = PngDecoder.decode(pngBytes, 0, pngBytes.length);
            // A repeated ordinal keeps the later record's sprite.
            insertions.put(materialIcon.getOrdinal(), spriteRaster);
        }
        // This freezes the registry, so lookups never see later insertions.
        Map<Integer, Drawable> frozen = Map.copyOf(insertions);
        return new MaterialSprites(frozen);
    }

    /**
     * The empty registry.
     *
     * @return the empty registry
     */
    static MaterialSprites empty() {
        Map<Integer, Drawable> emptySprites = Map.of();
        return new MaterialSprites(emptySprites);
    }

    /**
     * The sprite of a material ordinal, or {@code null} when there is none.
     *
     * @param materialOrdinal the material ordinal
     * @return the sprite
     */
    Drawable getSprite(final int materialOrdinal) {
        // The int is boxed for the lookup, and an absent ordinal gives null.
        return sprites.get(materialOrdinal);
    }

    /**
     * The distinct sprite count.
     *
     * @return it
     */
    int size() {
        return sprites.size();
    }

    /**
     * Reports whether {@code bytes} is a PNG within the pixel budget.
     *
     * @param bytes the PNG's bytes
     * @return {@code true} when bounded
     */
    private static boolean isBoundedPng(byte[] bytes) {
        int length = bytes.length;
        if (length < MIN_PNG_BYTES) {
            return false;
        }
        boolean signature = (bytes[0] == (byte) 0x89)
                && (bytes[1] == (byte) 'P')
                && (bytes[2] == (byte) 'N')
                && (bytes[3] == (byte) 'G')
                && (bytes[4] == (byte) 0x0D)
                && (bytes[5] == (byte) 0x0A)
                && (bytes[6] == (byte) 0x1A)
                && (bytes[7] == (byte) 0x0A);
        boolean ihdr = (bytes[8] == 0) && (bytes[9] == 0)
                && (bytes[10] == 0) && (bytes[11] == (byte) 13)
                && (bytes[12] == (byte) 'I') && (bytes[13] == (byte) 'H')
                && (bytes[14] == (byte) 'D') && (bytes[15] == (byte) 'R');
        if (!signature || !ihdr) {
            return false;
        }

        long width = readUnsignedInt(bytes, 16);
        long height = readUnsignedInt(bytes, 20);
        if ((width <= 0L) || (height <= 0L)) {
            return false;
        }
        // This is overflow-free, like the toolbar check. With a budget of 4194304, 2048x2048 and
        // 4096x1024 pass, but 2049x2048 fails.
        return width <= (MAX_SPRITE_PIXELS / height);
    }

    /**
     * The big-endian 4-byte integer at {@code bytes}[{@code offset}], as an unsigned value.
     *
     * @param bytes  the bytes
     * @param offset the integer's offset
     * @return the value
     */
    private static long readUnsignedInt(byte[] bytes, int offset) {
        long byte0 = ((long) bytes[offset]) & 0xFFL;
        long byte1 = ((long) bytes[offset + 1]) & 0xFFL;
        long byte2 = ((long) bytes[offset + 2]) & 0xFFL;
        long byte3 = ((long) bytes[offset + 3]) & 0xFFL;
        return (byte0 << 24) | (byte1 << 16) | (byte2 << 8) | byte3;
    }
}
