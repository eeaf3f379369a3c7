package BoardGames.UserInterface.Themes;

import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSpecData;

//
// Theme keys for the layout measures the screens read, with the values the default and the zoomed
// themes publish and the fallbacks used when a theme does not set a key.
//
public final class DesignMeasures {

    //
    // Keys.
    //
    public static final ThemeKey<Integer> descriptionLines = new ThemeKey<>("designMeasures.descriptionLines", Integer.class);
    public static final ThemeKey<Boolean> descriptionWidthZooms = new ThemeKey<>("designMeasures.descriptionWidthZooms", Boolean.class);
    public static final ThemeKey<Integer> promotionHeightParts = new ThemeKey<>("designMeasures.promotionHeightParts", Integer.class);
    public static final ThemeKey<Boolean> setupKeepsWholeSidebar = new ThemeKey<>("designMeasures.setupKeepsWholeSidebar", Boolean.class);
    public static final ThemeKey<Boolean> appearanceFloorKeepsGeneral = new ThemeKey<>("designMeasures.appearanceFloorKeepsGeneral", Boolean.class);
    public static final ThemeKey<Integer> inboxListShare = new ThemeKey<>("designMeasures.inboxListShare", Integer.class);
    public static final ThemeKey<Integer> informationKeyWidth = new ThemeKey<>("designMeasures.informationKeyWidth", Integer.class);
    public static final ThemeKey<Boolean> informationKeysFit = new ThemeKey<>("designMeasures.informationKeysFit", Boolean.class);
    public static final ThemeKey<Boolean> headerBand = new ThemeKey<>("designMeasures.headerBand", Boolean.class);

    //
    // Default and zoomed values.
    //
    public static final int UNLIMITED_LINES = Integer.MAX_VALUE;
    public static final int ZOOMED_DESCRIPTION_LINES = 7;
    public static final int PROMOTION_PARTS = 3;
    public static final int ZOOMED_PROMOTION_PARTS = 2;
    /**
     * The zoomed theme raises this share by 500, from 3000 to 3500.
     */
    public static final int DEFAULT_INBOX_LIST_SHARE = 3000;
    public static final int ZOOMED_INBOX_LIST_SHARE = 3500;
    public static final int DEFAULT_INFORMATION_KEY_WIDTH = 180;

    private DesignMeasures() {
    }

    /**
     * Every key gets a value here, and each value matches the fallback its reader uses. The
     * default theme and a theme that sets none of these keys therefore read the same measures, so
     * keep both sides in step when a value changes.
     */
    static void applyDefaults(final ThemeSpecData Default) {
        Default.put(descriptionLines, UNLIMITED_LINES);
        Default.put(descriptionWidthZooms, false);
        Default.put(promotionHeightParts, PROMOTION_PARTS);
        Default.put(setupKeepsWholeSidebar, false);
        Default.put(appearanceFloorKeepsGeneral, false);
        Default.put(inboxListShare, DEFAULT_INBOX_LIST_SHARE);
        Default.put(informationKeyWidth, DEFAULT_INFORMATION_KEY_WIDTH);
        Default.put(informationKeysFit, false);
    }

    /**
     * Sets every key except informationKeyWidth, so a sheet built from this alone reads
     * DEFAULT_INFORMATION_KEY_WIDTH, 180, through getInformationKeyWidth.
     */
    static void applyZoomed(final ThemeSpecData Zoomed) {
        Zoomed.put(descriptionLines, ZOOMED_DESCRIPTION_LINES);
        Zoomed.put(descriptionWidthZooms, true);
        Zoomed.put(promotionHeightParts, ZOOMED_PROMOTION_PARTS);
        Zoomed.put(setupKeepsWholeSidebar, true);
        Zoomed.put(appearanceFloorKeepsGeneral, true);
        Zoomed.put(inboxListShare, ZOOMED_INBOX_LIST_SHARE);
        Zoomed.put(informationKeysFit, true);
        //
        // The information key width is not set for the zoomed theme.
        //
    }

    //
    // Readers.  Each falls back to the default measure when the theme does not set the key.
    //
    public static int getDescriptionLines(final ThemeSheet Theme) {
        // A theme without the key reads UNLIMITED_LINES, which is Integer.MAX_VALUE, so a caller
        // that adds to this count overflows to a negative value.
        return readOrDefault(Theme, descriptionLines, UNLIMITED_LINES);
    }

    public static boolean isDescriptionWidthZooms(final ThemeSheet Theme) {
        return readOrDefault(Theme, descriptionWidthZooms, false);
    }

    public static int getPromotionHeightParts(final ThemeSheet Theme) {
        return readOrDefault(Theme, promotionHeightParts, PROMOTION_PARTS);
    }

    public static boolean isSetupKeepsWholeSidebar(final ThemeSheet Theme) {
        return readOrDefault(Theme, setupKeepsWholeSidebar, false);
    }

    public static boolean isAppearanceFloorKeepsGeneral(final ThemeSheet Theme) {
        return readOrDefault(Theme, appearanceFloorKeepsGeneral, false);
    }

    public static int getInboxListShare(final ThemeSheet Theme) {
        return readOrDefault(Theme, inboxListShare, DEFAULT_INBOX_LIST_SHARE);
    }

    public static int getInformationKeyWidth(final ThemeSheet Theme) {
        return readOrDefault(Theme, informationKeyWidth, DEFAULT_INFORMATION_KEY_WIDTH);
    }

    public static boolean isInformationKeysFit(final ThemeSheet Theme) {
        return readOrDefault(Theme, informationKeysFit, false);
    }

    /**
     * Theme.has decides, not the stored value: a present key is returned as stored, and the
     * fallback applies only to an absent key.
     */
    private static <T> T readOrDefault(final ThemeSheet Theme, final ThemeKey<T> Key, final T Default) {
        return Theme.has(Key) ? Theme.get(Key) : Default;
    }

    /**
     * The whole display scale of a pixel density: the density rounded to a whole number, at
     * least 1.
     */
    public static int scaleFactor(final float density) {
        return Math.max(1, Math.round(density));
    }

    /**
     * Whether the theme's design draws a dialog's header band; a theme that does not set the key
     * draws it.
     */
    public static boolean allowsHeader(final ApplicationFramework.UserInterface.Toolkit.Controls.Theme Theme) {
        return Theme == null || readOrDefault(Theme.getSheet(), headerBand, true);
    }
}
