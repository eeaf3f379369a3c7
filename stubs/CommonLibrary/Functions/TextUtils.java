// Stand-in for the common library's TextUtils: text helpers
package CommonLibrary.Functions;

import java.text.NumberFormat;
import java.util.Locale;

public final class TextUtils {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB", "PB", "EB"};

    private TextUtils() {
    }

    public static boolean isBlank(String text) {
        return text == null || text.isBlank();
    }

    /** The number with the grouping separators of the user's locale. */
    public static String formatNumber(long number) {
        return NumberFormat.getIntegerInstance().format(number);
    }

    /** A byte count in the largest unit of 1024 that keeps it at 1 or more, e.g. "1.5 MB". */
    public static String formatByteSize(long bytes) {
        if (bytes < 1024) return bytes + " B";
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.ROOT, "%.1f %s", value, UNITS[unit]);
    }

    public static String formatBytes(long bytes) {
        return formatByteSize(bytes);
    }

    /** The text followed by spaces up to the width; a longer text is kept whole. */
    public static String padRight(String text, int width) {
        StringBuilder padded = new StringBuilder(text);
        while (padded.length() < width) padded.append(' ');
        return padded.toString();
    }
}
