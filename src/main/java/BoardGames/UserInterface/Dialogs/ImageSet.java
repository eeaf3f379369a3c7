/*
 * Supplies one piece image and one face and shadow colour per palette colour index. Images come
 * from a board directory chosen under the configured boards root. For each colour, the configured
 * file name and its variant names are tried in order, and every file is size-capped and
 * header-checked before the PNG decoder runs. If the directory is absent or any single colour has
 * no readable image, generated circle images replace the whole set, so a set built by load never
 * mixes file and generated images. Colours come from the palette whichever image source is used.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rectangle;
import ApplicationFramework.UserInterface.Toolkit.Core.Raster.PngDecoder;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Image;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.Settings.BoardGameDirectories;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

final class ImageSet {
    /**
     * Caps the whole file read, not just the header: files above 256 * 1024 = 262144 bytes are
     * rejected.
     */
    private static final int MAX_HEADER_BYTES = 256 * 1024;
    /**
     * Largest accepted width times height in pixels, checked from the header before decoding.
     */
    private static final int MAX_PIXELS = 6_000_000;
    private static final int TILE_SIZE = 72;
    private static final int PNG_HEADER_LENGTH = 24;
    /**
     * Suffixes tried, in this order, after the plain name when the configured name ends in
     * -98.png.
     */
    private static final List<String> FILE_NAMES = List.of(
        "-105.png", "-98.png", "-89.png", "-80.png", "-70.png",
        "-62.png", "-61.png", "-60.png", "-59.png", "-49.png",
        "-43.png", "-40.png", "-28.png", "-21.png", "-16.png"
    );
    private final Image[] images;
    /** The face and shadow colours (0xRRGGBB) of each colour index, from the board's palette. */
    private final int[] colors;
    private final int[] shadowColors;

    private ImageSet(Image[] images) { this(images, new int[images.length], new int[images.length]); }

    private ImageSet(Image[] images, GameBoard palette) {
        this(images, faceColors(palette), shadowColors(palette));
    }

    private ImageSet(Image[] images, int[] colors, int[] shadowColors) {
        this.images = images;
        this.colors = colors;
        this.shadowColors = shadowColors;
    }

    // Only a direct child of the boards directory is accepted; anything else falls back to the root.
    static Path resolveBoardDirectory(BoardGameApplication application) {
        // Root is made absolute and normalized so the startsWith and parent comparisons below
        // compare like with like.
        var root = ((BoardGameDirectories) application.config).boardsDirectory.toAbsolutePath().normalize();
        var configured = application.appearance.BOARD.get();
        // Rejecting separators, '.' and '..' up front leaves only single path segments: 'classic'
        // resolves to root/classic, while 'a/b' or '..' fall back to root.
        if (configured == null || configured.isBlank() || configured.equals(".") || configured.equals("..")
            || 0 <= configured.indexOf('/') || 0 <= configured.indexOf('\\'))
            return root;
        var candidate = root.resolve(configured).normalize();
        var parent = candidate.getParent();
        // Even after the textual checks, the normalized candidate must sit inside root, with root
        // as its direct parent.
        return candidate.startsWith(root) && root.equals(parent) ? candidate : root;
    }

    /** The board directory the application's piece images are read from; as {@link #resolveBoardDirectory}. */
    static Path load(BoardGameApplication application) {
        return resolveBoardDirectory(application);
    }

    static ImageSet load(Path directory, GameBoard palette) {
        var directoryPath = Objects.requireNonNull(directory, "directory").toAbsolutePath().normalize();
        var boardPalette = Objects.requireNonNull(palette, "palette");
        var loaded = loadFromDirectory(directoryPath, boardPalette);
        // A missing directory or incomplete file set falls back to generated images for every
        // colour.
        return loaded != null ? loaded : createGenerated(boardPalette);
    }

    Image getImage(int colourIndex) {
        // Throws ArrayIndexOutOfBoundsException for an index outside the palette size.
        return images[colourIndex];
    }

    /** The chip face colour (0xRRGGBB) of a colour index; out of range throws. */
    int getColor(int colourIndex) {
        return colors[colourIndex];
    }

    /** The chip shadow colour (0xRRGGBB) of a colour index; out of range throws. */
    int getShadowColor(int colourIndex) {
        return shadowColors[colourIndex];
    }

    private static int[] faceColors(GameBoard palette) {
        var colours = palette.colours();
        var result = new int[colours.size()];
        for (int i = 0; i < result.length; ++i)
            result[i] = colours.get(i).colour().rgb();
        return result;
    }

    private static int[] shadowColors(GameBoard palette) {
        var colours = palette.colours();
        var result = new int[colours.size()];
        for (int i = 0; i < result.length; ++i)
            result[i] = colours.get(i).colour().shadowRgb();
        return result;
    }

    /**
     * Always anchored at (0, 0) with the image's own size, so the tile is the whole image.
     */
    Rectangle getTileBounds(int colourIndex) {
        var image = getImage(colourIndex);
        int width = image.getWidth();
        int height = image.getHeight();
        return new Rectangle(0, 0, width, height);
    }

    private static ImageSet loadFromDirectory(Path directory, GameBoard palette) {
        // Returns null rather than a partial set: one unmatched colour discards the images already
        // loaded.
        if (!Files.isDirectory(directory))
            return null;
        var colours = palette.colours();
        var loaded = new Image[colours.size()];
        for (int i = 0; i < colours.size(); ++i) {
            var image = findFirstImage(directory, colours.get(i).imageName());
            if (image == null)
                return null;
            loaded[i] = image;
        }
        return new ImageSet(loaded, palette);
    }

    private static ImageSet createGenerated(GameBoard palette) {
        var colours = palette.colours();
        var generated = new Image[colours.size()];
        for (int i = 0; i < colours.size(); ++i) {
            var light = !colours.get(i).colour().isDark();
            generated[i] = new CircleImage(i, light);
        }
        return new ImageSet(generated, palette);
    }

    private static Image findFirstImage(Path directory, String configured) {
        if (configured == null || configured.isBlank())
            return null;
        for (var name : candidateNames(configured)) {
            // The first candidate that reads and decodes wins, and later names are not tried.
            var image = readImage(directory, name, MAX_HEADER_BYTES);
            if (image != null)
                return image;
        }
        return null;
    }

    // A name ending in "-98.png" also tries the plain name and the other size suffixes.
    private static List<String> candidateNames(String configured) {
        var names = new ArrayList<String>();
        names.add(configured);
        var highlightedSuffix = "-98.png";
        if (!configured.endsWith(highlightedSuffix))
            return List.copyOf(names);
        // Example: 'red-98.png' yields 'red-98.png', then 'red.png', then 'red-105.png',
        // 'red-89.png' and the remaining suffixes in list order, skipping the duplicate
        // 'red-98.png'.
        var base = configured.substring(0, configured.length() - highlightedSuffix.length());
        names.add(base + ".png");
        for (var suffix : FILE_NAMES) {
            var candidate = base + suffix;
            if (!names.contains(candidate))
                names.add(candidate);
        }
        return List.copyOf(names);
    }

    private static Image readImage(Path directory, String fileName, int maxBytes) {
        var candidate = directory.resolve(fileName).normalize();
        // Normalizing and rechecking the prefix stops a name with '..' segments from reaching
        // outside the board directory; anything that is not a regular file is skipped.
        if (!candidate.startsWith(directory) || !Files.isRegularFile(candidate))
            return null;
        try (var input = Files.newInputStream(candidate)) {
            // Reading one byte past the limit detects an oversized file without reading all of it:
            // getting 262145 bytes back means the file is too large.
            var raw = input.readNBytes(maxBytes + 1);
            if (maxBytes < raw.length || !isValidPng(raw))
                return null;
            return PngDecoder.decode(raw, 0, raw.length);
        } catch (IOException | RuntimeException ignored) {
            return null;
        }
    }

    // Checks the PNG signature and IHDR header and rejects oversized dimensions before decoding.
    private static boolean isValidPng(byte[] raw) {
        if (raw.length < PNG_HEADER_LENGTH)
            return false;
        boolean validSignature =
            raw[0] == (byte) 0x89
                && raw[1] == 'P'
                && raw[2] == 'N'
                && raw[3] == 'G'
                && raw[4] == '\r'
                && raw[5] == '\n'
                && raw[6] == 0x1a
                && raw[7] == '\n';
        // Bytes 12 to 15 must spell the IHDR chunk type, which the PNG format places first; byte
        // 11 is the low byte of that chunk's length field, which IHDR fixes at 13.
        boolean ihdr =
            raw[11] == '\r'
                && raw[12] == 'I'
                && raw[13] == 'H'
                && raw[14] == 'D'
                && raw[15] == 'R';
        if (!validSignature || !ihdr)
            return false;
        // Width and height are the big-endian 32-bit fields at offsets 16 and 20.
        long width = readUInt32(raw, 16);
        long height = readUInt32(raw, 20);
        // Dividing instead of multiplying avoids overflow: 3000 by 2000 passes at exactly 6000000,
        // while 3000 by 2001 fails because 6000000 / 2001 = 2998.
        return 1 <= width && 1 <= height && width <= MAX_PIXELS / height;
    }

    private static long readUInt32(byte[] raw, int offset) {
        // Masking with 0xff undoes sign extension of Java's signed bytes, so a 0xff byte
        // contributes 255 rather than -1.
        return ((long) raw[offset] & 0xffL) << 24
            | ((long) raw[offset + 1] & 0xffL) << 16
            | ((long) raw[offset + 2] & 0xffL) << 8
            | ((long) raw[offset + 3] & 0xffL);
    }

}
