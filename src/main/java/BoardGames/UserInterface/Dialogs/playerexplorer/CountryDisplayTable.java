/*
 * Maps packed three-letter country codes to localized display strings and keeps eight localized
 * title strings, then writes those displays into a CharSink in place of raw text read from a
 * ProfileCollectionReader. fromLocalization normalizes, packs and sorts the localization's country
 * map before building the table, while of accepts arrays that are already packed and sorted. Both
 * go through the private constructor, which copies the arrays and validates them. writeCountry and
 * writeTitle read the referenced letters and look them up, and they fall back to emitting the
 * reference's own text whenever the letters do not match.
 */
package BoardGames.UserInterface.Dialogs.playerexplorer;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Sorted country-code to localized-display table with localized title displays. Stored codes are packed as three
 * uppercase ASCII letters.
 */
public final class CountryDisplayTable {
    /**
     * Title indices give the position of each title's display in titleDisplays, so localizedTitles
     * must build its array in this same order.
     */
    static final int CM_TITLE = 0;
    static final int WCM_TITLE = 1;
    static final int IM_TITLE = 2;
    static final int WIM_TITLE = 3;
    static final int GM_TITLE = 4;
    static final int WGM_TITLE = 5;
    static final int FM_TITLE = 6;
    static final int WFM_TITLE = 7;
    static final int TITLE_COUNT = 8;
    /**
     * Upper bound on the number of country entries, checked both in fromLocalization and in
     * validate.
     */
    static final int MAX_COUNTRIES = 256;

    private final int[] countryCodes;
    private final String[] countryDisplays;
    private final String[] titleDisplays;

    private CountryDisplayTable(int[] countryCodes, String[] countryDisplays, String[] titleDisplays) {
        // Each array is cloned so the table holds its own copies, and validate runs on those
        // copies after all three are assigned.
        this.countryCodes = Objects.requireNonNull(countryCodes, "countryCodes").clone();
        this.countryDisplays = Objects.requireNonNull(countryDisplays, "countryDisplays").clone();
        this.titleDisplays = Objects.requireNonNull(titleDisplays, "titleDisplays").clone();
        validate();
    }

    /** Creates a sorted display-code table from the localization's country map and titles. */
    public static CountryDisplayTable fromLocalization(BoardGameLocalization localization) {
        BoardGameLocalization activeLocalization = Objects.requireNonNull(localization, "localization");
        final Map<String, String> displays = Objects.requireNonNull(
                activeLocalization.countryCodeToTranslatedMap(), "countryCodeToTranslatedMap");
        // Rejects an empty map, or one with more than MAX_COUNTRIES entries, before any packing
        // work is done.
        if (displays.isEmpty() || displays.size() > MAX_COUNTRIES) {
            throw new IllegalArgumentException("Player Explorer localized country display count is invalid");
        }

        // A TreeMap keyed by packed code yields entries in ascending numeric order, which matches
        // the alphabetical order of the codes; this gives the sorted arrays that the binary search
        // in writeCountry needs.
        final TreeMap<Integer, String> packed = new TreeMap<>();
        for (Map.Entry<String, String> entry : displays.entrySet()) {
            // Keys are trimmed and uppercased, so " usa" becomes "USA"; two keys that differ only
            // in case or surrounding spaces pack to the same value and are rejected below as
            // duplicates.
            final String code = Objects.requireNonNull(entry.getKey(), "country code").trim().toUpperCase(Locale.ROOT);
            final int packedCode = packCode(code);
            final String display = Objects.requireNonNull(entry.getValue(), "country display");
            if (packed.putIfAbsent(packedCode, display) != null) {
                throw new IllegalArgumentException("Player Explorer country display codes are not unique");
            }
        }

        int[] codes = new int[packed.size()];
        String[] values = new String[packed.size()];
        int index = 0;
        for (Map.Entry<Integer, String> entry : packed.entrySet()) {
            codes[index] = entry.getKey().intValue();
            values[index] = entry.getValue();
            index++;
        }

        String[] titles = localizedTitles(activeLocalization);
        return new CountryDisplayTable(codes, values, titles);
    }

    /** Creates a table from already packed codes. */
    public static CountryDisplayTable of(int[] countryCodes, String[] countryDisplays, String[] titleDisplays) {
        // Callers must pass codes that are already packed with packCode and strictly ascending,
        // otherwise the constructor's validation throws.
        return new CountryDisplayTable(countryCodes, countryDisplays, titleDisplays);
    }

    int size() {
        return countryCodes.length;
    }

    int codeAt(int index) {
        return countryCodes[index];
    }

    String displayAt(int index) {
        return countryDisplays[index];
    }

    String titleAt(int index) {
        return titleDisplays[index];
    }

    /** Packs an uppercase three-letter country code. */
    static int packCode(String code) {
        String c = Objects.requireNonNull(code, "code");
        if (c.length() != 3) {
            throw new IllegalArgumentException("Player Explorer country display code is invalid");
        }
        int first = c.charAt(0);
        int second = c.charAt(1);
        int third = c.charAt(2);
        if (!isUpperLetter(first) || !isUpperLetter(second) || !isUpperLetter(third)) {
            throw new IllegalArgumentException("Player Explorer country display code is invalid");
        }
        // Each letter takes its own byte, from high to low: "USA" is 0x55, 0x53, 0x41 and packs to
        // 0x555341, so comparing packed ints orders the codes alphabetically.
        return (first << 16) | (second << 8) | third;
    }

    private static String[] localizedTitles(BoardGameLocalization activeLocalization) {
        String cm = activeLocalization.TITLE_CM.text();
        String wcm = activeLocalization.TITLE_WCM.text();
        String im = activeLocalization.TITLE_IM.text();
        String wim = activeLocalization.TITLE_WIM.text();
        String gm = activeLocalization.TITLE_GM.text();
        String wgm = activeLocalization.TITLE_WGM.text();
        String fm = activeLocalization.TITLE_FM.text();
        String wfm = activeLocalization.TITLE_WFM.text();
        return new String[] {cm, wcm, im, wim, gm, wgm, fm, wfm};
    }

    void writeCountry(ProfileCollectionReader content, long reference, CharSink out) {
        ProfileCollectionReader source = Objects.requireNonNull(content, "content");
        CharSink destination = Objects.requireNonNull(out, "destination");
        // Only a reference whose low half is 3 can hold a country code; anything else is emitted
        // unchanged.
        if (ProfileCollectionReader.lowHalf(reference) != 3) {
            source.emitText(reference, destination);
            return;
        }
        final int start = ProfileCollectionReader.upperHalf(reference);
        // Bytes are read from the offset in the reference's upper half. toUpperLetter folds
        // lowercase, so stored "usa" still matches the "USA" entry, and any non-letter yields -1
        // and sends the text through unchanged.
        final int first = toUpperLetter(source.readByteAt(start));
        final int second = toUpperLetter(source.readByteAt(start + 1));
        final int third = toUpperLetter(source.readByteAt(start + 2));
        if (first < 0 || second < 0 || third < 0) {
            source.emitText(reference, destination);
            return;
        }

        // Binary search relies on validate having proven the codes strictly ascending; a negative
        // result means the code has no localized display.
        final int index = Arrays.binarySearch(countryCodes, (first << 16) | (second << 8) | third);
        if (index < 0) {
            source.emitText(reference, destination);
            return;
        }
        writeString(countryDisplays[index], destination);
    }

    void writeTitle(ProfileCollectionReader content, long reference, CharSink out) {
        ProfileCollectionReader source = Objects.requireNonNull(content, "content");
        CharSink destination = Objects.requireNonNull(out, "destination");
        // A negative index means the letters are not one of the eight recognized titles, so the
        // raw text is written instead.
        final int index = titleIndex(source, reference);
        if (index < 0) {
            source.emitText(reference, destination);
            return;
        }
        writeString(titleDisplays[index], destination);
    }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else if (obj instanceof CountryDisplayTable) {
                CountryDisplayTable other = (CountryDisplayTable) obj;
                // Equality compares array contents, consistent with hashCode below, so tables
                // built from equal data are equal.
                return Arrays.equals(countryCodes, other.countryCodes) &&
                    Arrays.equals(countryDisplays, other.countryDisplays) &&
                    Arrays.equals(titleDisplays, other.titleDisplays);
            } else {
                return false;
            }
        }

    @Override
    public int hashCode() {
        return 31 * (31 * Arrays.hashCode(countryCodes) + Arrays.hashCode(countryDisplays)) + Arrays.hashCode(titleDisplays);
    }

    private static int titleIndex(ProfileCollectionReader source, long reference) {
        final int arity = ProfileCollectionReader.lowHalf(reference);
        // Titles are either two letters (CM, IM, GM, FM) or three letters starting with W; any
        // other length is not a title.
        if (arity != 2 && arity != 3) {
            return -1;
        }
        final int start = ProfileCollectionReader.upperHalf(reference);
        final int first = toUpperLetter(source.readByteAt(start));
        final int second = toUpperLetter(source.readByteAt(start + 1));
        if (first < 0 || second < 0) {
            return -1;
        }
        if (arity == 2) {
            // For example, stored bytes "gm" fold to 'G' and 'M' and return GM_TITLE, index 4.
            return twoLetterTitleIndex(first, second);
        }
        // The third byte is read only for three-letter references, so a two-letter reference never
        // reads past its own text.
        final int third = toUpperLetter(source.readByteAt(start + 2));
        if (third < 0) {
            return -1;
        }
        return threeLetterTitleIndex(first, second, third);
    }

    private static int twoLetterTitleIndex(int first, int second) {
        if (first == 'C' && second == 'M') {
            return CM_TITLE;
        } else if (first == 'I' && second == 'M') {
            return IM_TITLE;
        } else if (first == 'G' && second == 'M') {
            return GM_TITLE;
        } else if (first == 'F' && second == 'M') {
            return FM_TITLE;
        } else {
            return -1;
        }
    }

    private static int threeLetterTitleIndex(int first, int second, int third) {
        if (first == 'W' && second == 'C' && third == 'M') {
            return WCM_TITLE;
        } else if (first == 'W' && second == 'I' && third == 'M') {
            return WIM_TITLE;
        } else if (first == 'W' && second == 'G' && third == 'M') {
            return WGM_TITLE;
        } else if (first == 'W' && second == 'F' && third == 'M') {
            return WFM_TITLE;
        } else {
            return -1;
        }
    }

    private static void writeString(String text, CharSink out) {
        for (int index = 0; index < text.length(); index++) {
            out.accept(text.charAt(index));
        }
    }

    private void validate() {
        // The table needs at least one and at most MAX_COUNTRIES codes, each paired with exactly
        // one display.
        if (countryCodes.length < 1 || countryCodes.length > MAX_COUNTRIES || countryDisplays.length != countryCodes.length) {
            throw new IllegalArgumentException("Player Explorer country display count is invalid");
        }
        // Starting at -1 lets any valid first code pass; requiring each code to exceed the
        // previous one rejects both unsorted and duplicate codes.
        int previous = -1;
        for (int index = 0; index < countryCodes.length; index++) {
            int code = countryCodes[index];
            if (!isValidCode(code) || code <= previous) {
                throw new IllegalArgumentException("Player Explorer country display codes are not ordered");
            }
            Objects.requireNonNull(countryDisplays[index], "country display");
            previous = code;
        }
        // Exactly TITLE_COUNT titles are required because writeTitle indexes them with the *_TITLE
        // constants.
        if (titleDisplays.length != TITLE_COUNT) {
            throw new IllegalArgumentException("Player Explorer title display count is invalid");
        }
        for (String display : titleDisplays) {
            Objects.requireNonNull(display, "title display");
        }
    }

    private static boolean isValidCode(int code) {
        // The top byte must be zero, so negative values and anything wider than three packed bytes
        // are rejected before each byte is checked to be 'A' to 'Z'.
        if ((code & 0xff000000) != 0) {
            return false;
        }
        return isUpperLetter((code >>> 16) & 0xff)
                && isUpperLetter((code >>> 8) & 0xff)
                && isUpperLetter(code & 0xff);
    }

    private static int toUpperLetter(int value) {
        if (value >= 'A' && value <= 'Z') {
            return value;
        } else if (value >= 'a' && value <= 'z') {
            // 'a' - 'A' is 32, so 'g' (103) becomes 'G' (71).
            return value - ('a' - 'A');
        } else {
            return -1;
        }
    }

    private static boolean isUpperLetter(int value) {
        return value >= 'A' && value <= 'Z';
    }
}
