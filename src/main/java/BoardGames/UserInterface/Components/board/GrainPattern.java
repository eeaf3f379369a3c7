/*
 * Lays a tiled grain texture over a theme's two square images and picks how far to stretch it. The
 * grain's pixels are read once into tileMap. levelFor derives a level from the depth of the
 * images' non-opaque border and a square side. firstGrain and secondGrain rebuild both overlaid
 * images through scaleGrain and blend whenever the image pair or the level changes, and each
 * rebuild bumps version. Two identity caches keep repeated calls cheap: one holds the border depth
 * and one holds the rendered pair.
 */
package BoardGames.UserInterface.Components.board;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Bitmap;

import java.util.Objects;

final class GrainPattern {
    /**
     * Used as a factor: a border depth is accepted only if four times it fits in the shortest
     * image side, and a level only if four times it fits in the cap.
     */
    private static final int MAX_LEVELS = 4;

    private final int[] tileMap;
    private final int tileWidth;
    private final int tileHeight;

    private Bitmap cachedFirst;
    private Bitmap cachedSecond;
    private int cachedLevel;

    private Bitmap firstResult;
    private Bitmap secondResult;

    /**
     * Grows by one on every rebuild, so callers can compare values to tell whether the grain
     * images changed.
     */
    private int version;

    private Bitmap lastFirst;
    private Bitmap lastSecond;
    private int maxInset;

    GrainPattern(Bitmap grain) {
        Bitmap checked = Objects.requireNonNull(grain, "grain");
        tileWidth = checked.width();
        tileHeight = checked.height();
        tileMap = readPixels(checked);
    }

    /**
     * Calls refresh first, so it may rebuild both images; a later secondGrain call with the same
     * pattern and level reuses that pair.
     */
    Bitmap firstGrain(ThemeLoader pattern, int levels) {
        refresh(pattern, levels);
        return firstResult;
    }

    Bitmap secondGrain(ThemeLoader pattern, int levels) {
        refresh(pattern, levels);
        return secondResult;
    }

    /** The grid line width of an outlined theme at a square side: the grain level, -1 when it does not fit. */
    int gridLineWidth(ThemeLoader pattern, int squareSide) {
        return levelFor(pattern, squareSide);
    }

    /** The light square with the grain at the square side's level. */
    Bitmap lightSquare(ThemeLoader pattern, int squareSide) {
        return firstGrain(pattern, levelFor(pattern, squareSide));
    }

    /** The dark square with the grain at the square side's level. */
    Bitmap darkSquare(ThemeLoader pattern, int squareSide) {
        return secondGrain(pattern, levelFor(pattern, squareSide));
    }

    int getVersion() {
        return version;
    }

    /**
     * Example: border depth 2, shortest side 64, cap 80. 2 * 4 = 8 fits in 64; ceil(3 * 80 / 64) +
     * 1 = 5; 5 * 4 = 20 fits in 80, so the level is 5. A depth of 0 returns 0 without checking
     * sizes.
     */
    int levelFor(ThemeLoader pattern, int cap) {
        Bitmap top = pattern.getPrimaryImage();
        Bitmap bitmap = pattern.getSecondaryImage();
        // The border scan reads every pixel, so it reruns only when either image object differs
        // from the last pair seen.
        if (top != lastFirst || bitmap != lastSecond) {
            maxInset = Math.max(
                    computeInset(top),
                    computeInset(bitmap));
            lastFirst = top;
            lastSecond = bitmap;
        }
        if (maxInset == 0) {
            return 0;
        }

        int tw = top.width();
        int th = top.height();
        int bw = bitmap.width();
        int bh = bitmap.height();
        int shortSide = Math.min(
                Math.min(tw, th),
                Math.min(bw, bh));
        if (maxInset * MAX_LEVELS > shortSide) {
            return -1;
        }

        // The long product keeps (depth + 1) * cap from overflowing before the division.
        int minimum = (int) Math.ceilDiv(
                (long) (maxInset + 1) * cap, shortSide) + 1;
        if (minimum * MAX_LEVELS > cap) {
            return -1;
        }

        return minimum;
    }

    // Depth of the outermost ring that still holds a pixel that is not fully opaque.
    private static int computeInset(Bitmap image) {
        // Example: in a 10 by 10 image, a non-opaque pixel at x 2, y 3 is 2 from its nearest edge,
        // which gives depth 3; a fully opaque image gives 0.
        int w = image.width();
        int h = image.height();
        int[] px = readPixels(image);
        int inset = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (px[y * w + x] >>> 24 != 0xFF) {
                    inset = Math.max(inset,
                            Math.min(Math.min(x, w - 1 - x),
                                    Math.min(y, h - 1 - y)) + 1);
                }
            }
        }
        return inset;
    }

    /**
     * The cache key is the two image objects, compared by identity, plus the level; both results
     * are rebuilt together and version rises once.
     */
    private void refresh(ThemeLoader pattern, int levels) {
        Bitmap a = pattern.getPrimaryImage();
        Bitmap b = pattern.getSecondaryImage();
        boolean current = a == cachedFirst && b == cachedSecond;
        if (current && levels == cachedLevel) {
            return;
        }
        firstResult = scaleGrain(a, levels);
        secondResult = scaleGrain(b, levels);
        cachedFirst = a;
        cachedSecond = b;
        cachedLevel = levels;
        version++;
    }

    private Bitmap scaleGrain(Bitmap source, int levels) {
        int w = source.width();
        int h = source.height();
        int[] s = readPixels(source);
        int[] d = new int[w * h];
        // A level of 0 or -1 from levelFor is clamped to 1, which maps tile pixel (0, 0) across
        // the whole image. Example: with height 64 and stretch 4, rows 0 to 15 use tile row 0 and
        // rows 16 to 31 use tile row 1; the modulo repeats the tile when stretch exceeds its size.
        int stretch = Math.max(1, levels);
        for (int y = 0; y < h; y++) {
            int markNo = (int) ((long) y * stretch / h) % tileHeight;
            int rowOld = markNo * tileWidth;
            for (int x = 0; x < w; x++) {
                int scaledX = (int) ((long) x * stretch / w);
                int tileColumn = scaledX % tileWidth;
                int grainPixel = tileMap[rowOld + tileColumn];
                int index = y * w + x;
                d[index] = blend(grainPixel, s[index]);
            }
        }
        return new PixelGrain(w, h, d);
    }

    // Composites premultiplied ARGB f over b.
    static int blend(int f, int b) {
        // A fully transparent f leaves b unchanged, because scaleChannel(c, 255) returns c; an
        // opaque f gives factor 0, so f is returned.
        int a0 = f >>> 24;
        int inverseAlpha = 255 - a0;
        return (a0 + scaleChannel(b >>> 24, inverseAlpha)) << 24
                | ((f >>> 16 & 255) + scaleChannel(b >>> 16 & 255, inverseAlpha)) << 16
                | ((f >>> 8 & 255) + scaleChannel(b >>> 8 & 255, inverseAlpha)) << 8
                | ((f & 255) + scaleChannel(b & 255, inverseAlpha));
    }

    private static int scaleChannel(int channel, int factor) {
        // Adding 127 rounds to the nearest value: 200 * 128 / 255 is about 100.4, which gives 100.
        return (channel * factor + 127) / 255;
    }

    /**
     * Draws the whole bitmap into a PixelBuffer and returns its row-major array of width * height
     * ARGB values.
     */
    private static int[] readPixels(Bitmap image) {
        int w = image.width();
        int h = image.height();
        Rect full = new Rect(0, 0, w, h);
        PixelBuffer sink = new PixelBuffer(w, h);
        image.draw(sink, full);
        return sink.pixels;
    }
}
