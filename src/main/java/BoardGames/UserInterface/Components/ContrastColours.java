/*
 * Picks text colours for chip-like components so that they stay readable against both a chip
 * palette and the theme's background and surface. resolveColour sends roles 2 and 6 to a
 * single-entry theme memo in updateThemeState. Every other role gets a palette base from
 * basePaletteColour, mixed with the requested colour and kept if readable. Unreadable mixes go to
 * a luminance search in findContrastColour, whose results sit in a small synchronized map cache
 * keyed on all of its inputs. isReadableOn is the shared test: both ends of a gradient must reach
 * a 3.0 contrast ratio.
 */
package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Colour;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Gradient;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ColourMath;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

import java.util.HashMap;
import java.util.Map;

final class ContrastColours {
    static final int BASE_SIZE = 34;

    static final int LARGE_SIZE = 50;

    private static final int MAX_SEARCH_STEPS = 1000;

    private static final double MIN_STRONG_CONTRAST = 10.0;

    private static final double MIN_CONTRAST_RATIO = 3.0;

    private static final double MIN_SATURATION = 0.18;

    private static final double EXTRA_FACTOR = 1.9;

    private static final int MAX_CACHE_SIZE = 64;

    /**
     * Last key seen by updateThemeState; it and lastResult are only read and written inside that
     * synchronized method.
     */
    private static ContrastKey lastState;

    private static ContrastResult lastResult;

    static long version;

    /**
     * Guarded by the class lock through cachedContrastColour, since a HashMap on its own is not
     * thread-safe.
     */
    private static final Map<CachedContrastKey, Colour> cache = new HashMap<>();

    private ContrastColours() {
    }

    /**
     * The fast path re-reads background and surface itself; the cache is consulted only when that
     * first mix fails either readability check.
     */
    static Colour resolveColour(ThemeSheet sheet, int role, Colour base, ChipPalette palette) {
        if (role == 2) {
            return updateThemeState(sheet, base, palette).primaryColour();
        }

        if (role == 6) {
            return updateThemeState(sheet, base, palette).secondaryColour();
        }

        Colour basePaletteColour = basePaletteColour(sheet, role, base);
        Colour candidate = ColourMath.mix(basePaletteColour, base, 0.34F);

        if (isReadableOn(candidate, palette.primary(), palette.secondary())
                && isReadableOn(candidate, (Colour) sheet.get(StyleKeys.BACKGROUND), (Colour) sheet.get(StyleKeys.SURFACE))) {
            return candidate;
        }

        return cachedContrastColour(sheet, basePaletteColour, base, palette);
    }

    private static synchronized Colour cachedContrastColour(ThemeSheet sheet, Colour basePalette, Colour base, ChipPalette palette) {
        Colour first = (Colour) sheet.get(StyleKeys.BACKGROUND);
        Colour second = (Colour) sheet.get(StyleKeys.SURFACE);

        // All five inputs go into the key, so a theme change with the same base colour yields a
        // new entry rather than an old hit.
        CachedContrastKey key = new CachedContrastKey(base, basePalette, first, second, palette);
        Colour cached = cache.get(key);

        if (cached != null) {
            return cached;
        }

        Colour found = findContrastColour(base, basePalette, first, second, palette);

        // The cache is simply dropped once it fills up.
        if (cache.size() >= MAX_CACHE_SIZE) {
            cache.clear();
        }

        cache.put(key, found);

        return found;
    }

    private static Colour findContrastColour(Colour base, Colour basePalette, Colour first, Colour second, ChipPalette palette) {
        double baseLuminance = ColourMath.luminance(base);

        Colour paletteA = palette.primary();
        Colour paletteB = palette.secondary();

        // Steps the luminance away from the base in both directions until a readable colour is found.
        for (int step = 1; step <= MAX_SEARCH_STEPS; step++) {
            for (int sign = -1; sign <= 1; sign += 2) {
                // Each step moves luminance by 1/1000, darker first: with base luminance 0.5, step
                // 1 tries 0.499 then 0.501, and step 2 tries 0.498 then 0.502. Values outside 0 to
                // 1 are skipped, so near black or white only one direction is searched.
                double ratio = baseLuminance + sign * step / (double) MAX_SEARCH_STEPS;

                if (ratio < 0.0 || ratio > 1.0) {
                    continue;
                }

                Colour candidate = ColourMath.mix(ColourMath.withLuminance(base, ratio), basePalette, 0.34F);

                if (isReadableOn(candidate, paletteA, paletteB) && isReadableOn(candidate, first, second)) {
                    return candidate;
                }
            }
        }

        // Reached when every candidate fails both checks; the base is mixed with the palette
        // colour whether or not the result is readable.
        return ColourMath.mix(base, basePalette, 0.34F);
    }

    /**
     * Blends the first two colours half and half, builds a gradient from that blend towards
     * reference, and counts as readable only if both the low and high ends reach a 3.0 contrast
     * ratio against reference.
     */
    private static boolean isReadableOn(Colour mixA, Colour mixB, Colour reference) {
        Gradient gradient = ColourGradients.gradientOf(ColourMath.mix(mixA, mixB, 0.5F), reference);
        Colour gradientLow = gradient.low();
        Colour gradientHigh = gradient.high();

        double ratioLow = ColourMath.contrastRatio(reference, gradientLow);
        double ratioHigh = ColourMath.contrastRatio(reference, gradientHigh);

        return ratioLow >= MIN_CONTRAST_RATIO && ratioHigh >= MIN_CONTRAST_RATIO;
    }

    static Colour blendColours(Colour a, Colour b) {
        return ColourMath.mix(a, b, 0.34F);
    }

    /**
     * Roles 2 and 6 never arrive here from resolveColour; role 7 leans the base slightly towards
     * the accent, and any unlisted role keeps the base itself.
     */
    private static Colour basePaletteColour(ThemeSheet sheet, int role, Colour base) {
        Colour first = (Colour) sheet.get(StyleKeys.FOREGROUND);
        Colour third = (Colour) sheet.get(StyleKeys.MUTED_FOREGROUND);
        Colour fourth = (Colour) sheet.get(StyleKeys.ACCENT);

        if (role == 1) {
            return first;
        } else if (role == 3) {
            return ColourMath.mix(first, fourth, 0.5F);
        } else if (role == 4) {
            return third;
        } else if (role == 5) {
            return fourth;
        } else if (role == 7) {
            return ColourMath.mix(base, fourth, 0.18F);
        } else {
            return base;
        }
    }

    /**
     * Memoizes one result: equal inputs on consecutive calls return the stored result, while any
     * change replaces both the key and the result.
     */
    static synchronized ContrastResult updateThemeState(ThemeSheet sheet, Colour base, ChipPalette palette) {
        Colour second = (Colour) sheet.get(StyleKeys.SECONDARY_FOREGROUND);
        Colour third = (Colour) sheet.get(StyleKeys.MUTED_FOREGROUND);
        Colour first = (Colour) sheet.get(StyleKeys.BACKGROUND);
        Colour fifth = (Colour) sheet.get(StyleKeys.HIGHLIGHT);
        Colour sixth = (Colour) sheet.get(StyleKeys.HIGHLIGHT_FOREGROUND);
        Colour seventh = (Colour) sheet.get(StyleKeys.SURFACE);

        Colour paletteA = palette.primary();
        Colour paletteB = palette.secondary();

        ContrastKey key = new ContrastKey(second, third, base, first, fifth, sixth, seventh, paletteA, paletteB);

        if (key.equals(lastState)) {
            return lastResult;
        }

        lastResult = key.compute();
        lastState = key;

        return lastResult;
    }

    static synchronized long getVersion() {
        return version;
    }

    /**
     * Both distances must reach 10.0, so a colour close to either reference fails.
     */
    static boolean hasStrongContrast(Colour base, Colour first, Colour second) {
        double contrastA = ColourMath.distance(base, first);
        double contrastB = ColourMath.distance(base, second);

        return contrastA >= MIN_STRONG_CONTRAST && contrastB >= MIN_STRONG_CONTRAST;
    }

    /**
     * Returns the halfway point between the two ends of the gradient built from the blend of a and
     * b towards c.
     */
    static Colour midpointColour(Colour a, Colour b, Colour c) {
        Gradient gradient = ColourGradients.gradientOf(ColourMath.mix(a, b, 0.5F), c);
        return ColourMath.mix(gradient.low(), gradient.high(), 0.5F);
    }

    /**
     * Treats red, green and blue as max, mid and min, so only colours with red above blue and
     * green between them can pass; all others return false.
     */
    static boolean isWarmHue(Colour colour) {
        int max = colour.red();
        int mid = colour.green();
        int min = colour.blue();

        if (max <= min || mid > max || mid < min) {
            return false;
        }

        // For (200, 120, 40), hue is 60 * 80 / 160 = 30 and HSL saturation is 0.627 / 0.941 ≈
        // 0.67, so the colour counts as warm: it lies within 10 to 45 degrees and is above 0.18.
        double hue = 60.0 * (mid - min) / (max - min);
        double maxNorm = max / 255.0;
        double minNorm = min / 255.0;
        double saturation = (maxNorm - minNorm) / (1.0 - Math.abs(maxNorm + minNorm - 1.0));

        return hue >= 10.0 && hue <= 45.0 && saturation >= MIN_SATURATION;
    }
}
