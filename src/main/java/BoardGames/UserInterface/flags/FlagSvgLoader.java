/*
 * Turns a country code into a small encoded flag image, read from an SVG file in a given folder,
 * and returns an empty array whenever anything fails. loadFlag maps the code through toFlagCode,
 * reads the file with readSvgFile, checks the text with isValidSvg, and then passes the bytes to
 * the rasterizer at ICON_SIZE and to the encoder with the MAX_RASTER_PIXELS limit. File reads are
 * bounded by MAX_FILE_BYTES, and each file is read twice to detect changes made during the read.
 * Every failure, including thrown exceptions and linkage errors, ends in the same EMPTY_BYTES
 * result, so callers only need to test the length.
 */
package BoardGames.UserInterface.flags;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/// Loads local SVG flag files with a file-scoped bounded raster safety boundary.
public final class FlagSvgLoader {

    /// Size at which flag icons are rendered.
    private static final int ICON_SIZE = 24;
    /// Accepted visual aspect-ratio range.
    private static final double MIN_ASPECT_RATIO = 0.1;
    /**
     * Both bounds are inclusive in isValidSvg, so viewBox "0 0 400 100" (ratio 4.0) passes while
     * "0 0 401 100" fails.
     */
    private static final double MAX_ASPECT_RATIO = 4.0;
    /// Largest accepted SVG file size in bytes.
    static final int MAX_FILE_BYTES = 256 * 1024;
    /// Limit passed to the image encoder.
    static final int MAX_RASTER_PIXELS = 256 * 256;
    /**
     * Returned for every failure. A zero-length array has no elements, so handing the same
     * instance to all callers cannot let one caller's writes reach another.
     */
    private static final byte[] EMPTY_BYTES = new byte[0];
    /**
     * Immutable map from upper-case three-letter codes to lower-case file base names. It is
     * consulted only for input that is not two characters long.
     */
    private static final Map<String, String> COUNTRY_CODES = buildCountryMap();
    /**
     * Group 1 captures the opening quote and the backreference requires the same quote to close
     * it. So viewBox='0 0 3 2' and viewBox="0 0 3 2" both match, with group 2 holding the four
     * numbers.
     */
    private static final Pattern VIEW_BOX_PATTERN = Pattern.compile(
            "\\bviewBox\\s*=\\s*(['\"])([^'\"]+)\\1");
    /**
     * Only sign, digit, dot and exponent characters plus an optional px suffix match. So
     * width="60px" yields 60, while width="6cm" or width="50%" does not match and the dimension
     * counts as missing.
     */
    private static final Pattern WIDTH_PATTERN = Pattern.compile(
            "\\bwidth\\s*=\\s*(['\"])([+0-9.eE-]+)(?:px)?\\1");
    private static final Pattern HEIGHT_PATTERN = Pattern.compile(
            "\\bheight\\s*=\\s*(['\"])([+0-9.eE-]+)(?:px)?\\1");

    /**
     * The class holds only static members, so no instances are created.
     */
    private FlagSvgLoader() {
    }

    /// Returns encoded flag image bytes, or the shared empty array for every unavailable condition.
    public static byte[] loadFlag(Path flagsPath, String countryCode) {
        // Null means the code was blank or is an unknown longer code, so no file system access
        // happens for it.
        String normalizedCode = toFlagCode(countryCode);
        if (normalizedCode == null) {
            return EMPTY_BYTES;
        }
        try {
            // Null means the file is absent, is not directly inside the folder, is a symbolic
            // link, is out of the size range or changed while being read.
            byte[] svgBytes = readSvgFile(flagsPath, normalizedCode);
            if (svgBytes == null || !isValidSvg(svgBytes)) {
                return EMPTY_BYTES;
            }
            // The bytes that are rasterized are exactly the ones that were validated, because
            // readSvgFile returns the first of two identical reads.
            return CommonLibrary.imaging.ImageEncoder.encode(
                    CommonLibrary.graphics.svg.SvgRasterizer.rasterize(
                            new ByteArrayInputStream(svgBytes), (float) ICON_SIZE),
                    MAX_RASTER_PIXELS);
        } catch (IOException | RuntimeException | LinkageError ignored) {
            // CharacterCodingException from strict decoding and the IOException from readFully are
            // both IOExceptions. LinkageError covers the imaging classes failing to load. Each of
            // these ends as the empty result instead of propagating.
            return EMPTY_BYTES;
        }
    }

    /**
     * Two-character input is only trimmed and lower-cased, so " De " becomes "de". Longer input is
     * upper-cased and looked up, so "ger" becomes "de" and "ENG" becomes "gb-eng", while an
     * unknown code gives null.
     */
    static String toFlagCode(String countryCode) {
        if (countryCode == null || countryCode.isBlank()) {
            return null;
        }
        String key = countryCode.trim().toUpperCase(Locale.ROOT);
        if (key.length() == 2) {
            return key.toLowerCase(Locale.ROOT);
        }
        return COUNTRY_CODES.get(key);
    }

    /**
     * Only the first "<svg" tag is inspected, and it must close within 8192 characters of its
     * start. The aspect ratio comes from viewBox when present, otherwise from width and height.
     * For example, viewBox "0 0 640 480" gives 640 / 480 = 1.33, which lies inside 0.1 to 4.0.
     */
    private static boolean isValidSvg(byte[] bytes) throws CharacterCodingException {
        String svg = decodeUtf8(bytes);
        // Documents carrying a DOCTYPE declaration are rejected before transcoding.
        if (svg.toUpperCase(Locale.ROOT).contains("<!DOCTYPE")) {
            return false;
        }
        int openTagStart = svg.indexOf("<svg");
        if (openTagStart < 0) {
            return false;
        }
        int openTagEnd = svg.indexOf('>', openTagStart);
        int boundedTagLimit = 8192;
        if (openTagEnd < 0 || openTagEnd - openTagStart > boundedTagLimit) {
            return false;
        }
        String tag = svg.substring(openTagStart, openTagEnd + 1);
        double aspectRatio;
        Matcher viewBoxMatcher = VIEW_BOX_PATTERN.matcher(tag);
        if (viewBoxMatcher.find()) {
            // Runs of spaces and commas both separate values, so "0,0,640,480" and "0 0 640 480"
            // each give four parts. Only the last two parts are used.
            String[] parts = viewBoxMatcher.group(2).trim().split("[ ,]+");
            if (parts.length != 4) {
                return false;
            }
            double viewBoxWidth = parsePositiveDouble(parts[2]);
            double viewBoxHeight = parsePositiveDouble(parts[3]);
            // Zero is the value parsePositiveDouble returns for unparsable, zero, negative or
            // non-finite text, so any such width or height rejects the file.
            if (viewBoxWidth == 0.0 || viewBoxHeight == 0.0) {
                return false;
            }
            aspectRatio = viewBoxWidth / viewBoxHeight;
        } else {
            // Without viewBox, both width and height must appear in the tag. For example,
            // width="60" height="30px" gives 2.0.
            double width = extractDimension(WIDTH_PATTERN, tag);
            double height = extractDimension(HEIGHT_PATTERN, tag);
            if (width == 0.0 || height == 0.0) {
                return false;
            }
            aspectRatio = width / height;
        }
        // The finite check rejects ratios that overflow, such as 1e300 divided by 1e-300.
        return Double.isFinite(aspectRatio)
                && aspectRatio >= MIN_ASPECT_RATIO
                && aspectRatio <= MAX_ASPECT_RATIO;
    }

    /**
     * REPORT makes malformed or unmappable input throw CharacterCodingException instead of being
     * replaced with a substitute character.
     */
    private static String decodeUtf8(byte[] bytes) throws CharacterCodingException {
        CharsetDecoder decoder = StandardCharsets.UTF_8.newDecoder().onMalformedInput(
                CodingErrorAction.REPORT).onUnmappableCharacter(
                CodingErrorAction.REPORT);
        return decoder.decode(ByteBuffer.wrap(bytes)).toString();
    }

    /**
     * Returns 0.0 both when the attribute is missing and when its value is not a positive finite
     * number.
     */
    private static double extractDimension(Pattern pattern, String tag) {
        Matcher matcher = pattern.matcher(tag);
        return matcher.find() ? parsePositiveDouble(matcher.group(2)) : 0.0;
    }

    /**
     * Every unusable value becomes 0.0. "-5" and "0" fail the positive test, "1e400" parses to
     * infinity and fails the finite test, and "abc" throws NumberFormatException.
     */
    private static double parsePositiveDouble(String text) {
        try {
            double value = Double.parseDouble(text);
            return Double.isFinite(value) && value > 0.0 ? value : 0.0;
        } catch (NumberFormatException ignored) {
            return 0.0;
        }
    }

    private static byte[] readSvgFile(Path flagsPath, String code) throws IOException {
        if (flagsPath == null) {
            return null;
        }
        // Both paths are normalized and the file's parent must equal the folder. So a code such as
        // "a/" resolves to a file in a subfolder and is refused.
        Path root = flagsPath.toAbsolutePath().normalize();
        Path svgPath = root.resolve(code + ".svg").normalize();
        if (!root.equals(svgPath.getParent()) || Files.isSymbolicLink(svgPath)) {
            return null;
        }

        try {
            // NOFOLLOW_LINKS asks the open not to follow a link at the final path element. It
            // works alongside the isSymbolicLink checks made before opening and after reading.
            try (FileChannel channel = FileChannel.open(svgPath, StandardOpenOption.READ,
                    LinkOption.NOFOLLOW_LINKS)) {
                long size = channel.size();
                // Size 0 is rejected as well as anything above MAX_FILE_BYTES, so toIntExact below
                // never throws.
                if (size <= 0 || size > MAX_FILE_BYTES) {
                    return null;
                }
                int byteCount = Math.toIntExact(size);
                byte[] firstRead = readFully(channel, byteCount);
                // Rewinding and reading a second time, then comparing both copies and the size,
                // rejects a file that was rewritten or resized during the read.
                channel.position(0);
                byte[] secondRead = readFully(channel, byteCount);
                if (channel.size() != size || !Arrays.equals(firstRead, secondRead)
                        || Files.isSymbolicLink(svgPath)) {
                    return null;
                }
                return firstRead;
            }
        } catch (NoSuchFileException ignored) {
            // A file that disappears between the path checks and the open counts as absent rather
            // than as an error.
            return null;
        }
    }

    /**
     * Loops because one read may fill only part of the buffer. A read returning -1 or 0 before
     * byteCount bytes arrive means the file shrank, and the thrown IOException reaches loadFlag as
     * an empty result.
     */
    private static byte[] readFully(FileChannel channel, int byteCount) throws IOException {
        byte[] bytes = new byte[byteCount];
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        while (buffer.hasRemaining()) {
            if (channel.read(buffer) <= 0) {
                throw new IOException("flag SVG changed while being read");
            }
        }
        return bytes;
    }

    /**
     * Each entry pairs a lookup key with a file base name. Map.copyOf makes the result
     * unmodifiable, so COUNTRY_CODES cannot change after class initialization.
     */
    private static Map<String, String> buildCountryMap() {
        HashMap<String, String> codes = new HashMap<>();
        for (String[] entry : new String[][] {
            {"ALB", "al"}, {"AND", "ad"}, {"ARM", "am"}, {"AUT", "at"}, {"AZE", "az"},
            {"BLR", "by"}, {"BEL", "be"}, {"BIH", "ba"}, {"BUL", "bg"}, {"CRO", "hr"},
            {"CYP", "cy"}, {"CZE", "cz"}, {"DEN", "dk"}, {"ENG", "gb-eng"}, {"ESP", "es"},
            {"EST", "ee"}, {"FIN", "fi"}, {"FRA", "fr"}, {"GEO", "ge"}, {"GER", "de"},
            {"GRE", "gr"}, {"HUN", "hu"}, {"IRL", "ie"}, {"ISL", "is"}, {"ITA", "it"},
            {"KOS", "xk"}, {"LAT", "lv"}, {"LIE", "li"}, {"LTU", "lt"}, {"LUX", "lu"},
            {"MDA", "md"}, {"MKD", "mk"}, {"MLT", "mt"}, {"MNE", "me"}, {"MON", "mc"},
            {"NED", "nl"}, {"NOR", "no"}, {"POL", "pl"}, {"POR", "pt"}, {"ROU", "ro"},
            {"RUS", "ru"}, {"SCO", "gb-sct"}, {"SMR", "sm"}, {"SRB", "rs"}, {"SUI", "ch"},
            {"SVK", "sk"}, {"SLO", "si"}, {"SWE", "se"}, {"TUR", "tr"}, {"UKR", "ua"},
            {"WLS", "gb-wls"}, {"ARG", "ar"}, {"BAH", "bs"}, {"BAR", "bb"}, {"BER", "bm"},
            {"BIZ", "bz"}, {"BOL", "bo"}, {"BRA", "br"}, {"CAN", "ca"}, {"CHI", "cl"},
            {"COL", "co"}, {"CRC", "cr"}, {"CUB", "cu"}, {"DOM", "do"}, {"ECU", "ec"},
            {"ESA", "sv"}, {"GUA", "gt"}, {"GUY", "gy"}, {"HAI", "ht"}, {"HON", "hn"},
            {"JAM", "jm"}, {"MEX", "mx"}, {"NCA", "ni"}, {"PAN", "pa"}, {"PAR", "py"},
            {"PER", "pe"}, {"PUR", "pr"}, {"SUR", "sr"}, {"TTO", "tt"}, {"URU", "uy"},
            {"USA", "us"}, {"VEN", "ve"}, {"AFG", "af"}, {"BAN", "bd"}, {"BHU", "bt"},
            {"BRN", "bh"}, {"BRU", "bn"}, {"CAM", "kh"}, {"CHN", "cn"}, {"HKG", "hk"},
            {"INA", "id"}, {"IND", "in"}, {"IRI", "ir"}, {"IRQ", "iq"}, {"JOR", "jo"},
            {"JPN", "jp"}, {"KAZ", "kz"}, {"KGZ", "kg"}, {"KOR", "kr"}, {"PRK", "kp"},
            {"KUW", "kw"}, {"LAO", "la"}, {"LBN", "lb"}, {"MAC", "mo"}, {"MAS", "my"},
            {"MDV", "mv"}, {"MGL", "mn"}, {"MYA", "mm"}, {"NEP", "np"}, {"OMA", "om"},
            {"PAK", "pk"}, {"PHI", "ph"}, {"PLE", "ps"}, {"QAT", "qa"}, {"KSA", "sa"},
            {"SGP", "sg"}, {"SRI", "lk"}, {"SYR", "sy"}, {"TJK", "tj"}, {"THA", "th"},
            {"TKM", "tm"}, {"UAE", "ae"}, {"UZB", "uz"}, {"VIE", "vn"}, {"YEM", "ye"},
            {"ALG", "dz"}, {"ANG", "ao"}, {"BDI", "bi"}, {"BEN", "bj"}, {"BOT", "bw"},
            {"BUR", "bf"}, {"CMR", "cm"}, {"CPV", "cv"}, {"CHA", "td"}, {"CIV", "ci"},
            {"COD", "cd"}, {"CGO", "cg"}, {"DJI", "dj"}, {"EGY", "eg"}, {"ERI", "er"},
            {"ETH", "et"}, {"GAB", "ga"}, {"GAM", "gm"}, {"GHA", "gh"}, {"GUI", "gn"},
            {"KEN", "ke"}, {"LBA", "ly"}, {"LBR", "lr"}, {"LES", "ls"}, {"MAD", "mg"},
            {"MAR", "ma"}, {"MAW", "mw"}, {"MLI", "ml"}, {"MOZ", "mz"}, {"MRI", "mu"},
            {"MTN", "mr"}, {"NAM", "na"}, {"NGR", "ng"}, {"NIG", "ne"}, {"RSA", "za"},
            {"RWA", "rw"}, {"SEN", "sn"}, {"SEY", "sc"}, {"SLE", "sl"}, {"SOM", "so"},
            {"SUD", "sd"}, {"TAN", "tz"}, {"TOG", "tg"}, {"TUN", "tn"}, {"UGA", "ug"},
            {"ZAM", "zm"}, {"ZIM", "zw"}, {"AUS", "au"}, {"FIJ", "fj"}, {"NZL", "nz"},
            {"PNG", "pg"}, {"SOL", "sb"}, {"VAN", "vu"}, {"GUM", "gu"}
        }) {
            codes.put(entry[0], entry[1]);
        }
        return Map.copyOf(codes);
    }
}
