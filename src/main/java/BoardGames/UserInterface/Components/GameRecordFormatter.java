/*
 * Turns a loaded RecordSummary into an AttachmentSummary made of two player rows, an event line, a
 * game-type line and an extras line. A formatter built from a BoardGameApplication holds no
 * settings, so dossierResource, formatRecord and formatPlayer each take a GameSettings snapshot
 * through createSettings and delegate to a new formatter that shares the same thumbnail cache.
 * formatRecord looks both names up in the player index and builds one row per player through
 * formatPlayer. It then orders the rows by the game type's board layout. Portrait thumbnails are
 * decoded from the portrait database and kept in the shared ThumbnailCache, and every cache access
 * synchronizes on that cache.
 */
package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.images.ImageDecoder;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGames.UserInterface.flags.FlagSvgLoader;

import BoardGamesCore.GameOptions;
import BoardGamesCore.PlayerProfile;
import BoardGamesCore.GameRecord.Colour;
import BoardGamesCore.GameRecord.summary.RecordSummary;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.GameTypes.GameTypeInfo;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.GameLocation;

import CommonLibrary.FileHandling.FileAccess;
import CommonLibrary.Properties.localization.LocalizedText;
import CommonLibrary.imaging.ImageEncoder;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Formats loaded game records into readable two-player entries.
 */
final class GameRecordFormatter {

    /**
     * Joins the pieces of the details text, the extras line and the variant/name game-type line: a
     * middle dot with two spaces on each side.
     */
    static final String SEPARATOR = "  \u00b7  ";
    static final int ROW_HEIGHT = 36;
    static final int ROW_SPACING = 28;
    static final int PADDING = 2;
    /**
     * Edge length in pixels of the large square thumbnail made by renderImages.
     */
    static final int THUMBNAIL_SIZE = 96;
    private static final int MAX_CACHE_SIZE = 32;
    static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * Set only by the application constructor, where settings stays null; the two settings
     * constructors leave this null instead.
     */
    private final BoardGameApplication application;
    private final GameSettings settings;
    /**
     * Shared with every delegate formatter created from this one, so thumbnails decoded during one
     * call are reused by later calls.
     */
    private final ThumbnailCache imageCache;

    /**
     * Rejects a null application at construction, because the delegating methods read it on every
     * call.
     */
    GameRecordFormatter(BoardGameApplication application) {
        this.application = Objects.requireNonNull(application, "application");
        this.settings = null;
        this.imageCache = new ThumbnailCache();
    }

    GameRecordFormatter(GameSettings settings) {
        // Gives the formatter its own empty cache; use the three-argument constructor to share a
        // cache between formatters.
        this(settings, new ThumbnailCache());
    }

    GameRecordFormatter(GameSettings settings, ThumbnailCache imageCache) {
        this.application = null;
        this.settings = settings;
        this.imageCache = imageCache;
    }

    /**
     * Captures the application state used by {@link #formatRecord(RecordSummary)}.
     */
    static GameSettings createSettings(BoardGameApplication application) {
        // Reads the application's fields once, so a delegate formatter sees one consistent
        // snapshot for the whole call even if the application changes later.
        GameType gameType = application.gameType;
        GameOptions options = application.session.playerIndex();
        // The cast throws ClassCastException if application.settings is not a GameLocation; a null
        // value passes the cast and leaves all three paths null.
        GameLocation location = (GameLocation) application.settings;
        Path portraitDirectory = location == null ? null : location.playerIndexPath();
        Path flagDirectory = location == null ? null : location.flagDirectory;
        Path databasePath = location == null ? null : location.portraitDatabasePath();
        BoardGameLocalization localization = application.localization;
        Map<String, String> countryCodes = Map.copyOf(localization.countryCodeToTranslatedMap());
        Map<String, String> titleNames = new HashMap<>();
        // Keys and labels are paired by position, so both lists must keep the same order and
        // length (eight each); the keys are upper case to match the lookup in findPlayer.
        List<String> titleKeys = List.of("CM", "WCM", "FM", "WFM", "IM", "WIM", "GM", "WGM");
        List<LocalizedText> titleLabels = List.of(
                localization.TITLE_CM, localization.TITLE_WCM,
                localization.TITLE_FM, localization.TITLE_WFM,
                localization.TITLE_IM, localization.TITLE_WIM,
                localization.TITLE_GM, localization.TITLE_WGM);
        for (int index = 0; index < titleKeys.size(); index++) {
            titleNames.put(titleKeys.get(index), titleLabels.get(index).value());
        }
        // An immutable copy, so a snapshot cannot be changed after it is built.
        Map<String, String> titleNameMap = Map.copyOf(titleNames);
        String profileTitle = localization.PROFILE_TITLE.value();
        String profileRating = localization.PROFILE_RATING.value();
        String profileBorn = localization.PROFILE_BORN.value();
        String profileCountry = localization.PROFILE_COUNTRY.value();
        return new GameSettings(
                gameType,
                options,
                portraitDirectory,
                flagDirectory,
                databasePath,
                countryCodes,
                titleNameMap,
                profileTitle,
                profileRating,
                profileBorn,
                profileCountry);
    }

    /**
     * The handle of the dossier of one side's player (0 the first, 1 the second): the player's
     * name when the player index knows the player, else empty.
     */
    String dossierResource(RecordSummary summary, int side) {
        // Builds a fresh settings snapshot on every call before running the settings-based logic
        // below.
        if (application != null) {
            return new GameRecordFormatter(createSettings(application), imageCache).dossierResource(summary, side);
        }
        if (summary == null) {
            return "";
        }
        // Side 0 reads the white name; any other value, not only 1, reads the black name.
        String name = side == 0 ? summary.whiteName() : summary.blackName();
        return findPlayer(name) == null ? "" : name;
    }

    /* Looks up the player and replaces the title abbreviation with its
     * translated name. */
    private PlayerProfile findPlayer(String name) {
        // No player index or no name means no profile, which callers treat as an unknown player.
        if (settings.playerIndex == null || name == null) {
            return null;
        }
        PlayerProfile profile = settings.playerIndex.findPlayer(name, settings.language);
        if (profile != null && profile.title != null) {
            String upperTitle = profile.title.toUpperCase(Locale.ROOT);
            // Writes the translated title back into the returned profile object. A title of "gm"
            // becomes "GM" for the lookup and is replaced by the TITLE_GM label, while an unknown
            // title is kept unchanged.
            profile.title = settings.titleNames.getOrDefault(upperTitle, profile.title);
        }
        return profile;
    }

    /**
     * Creates the display summary for a loaded game record, ordering the two
     * player rows by the board orientation.
     */
    AttachmentSummary formatRecord(RecordSummary summary) {
        if (application != null) {
            GameSettings gameSettings = createSettings(application);
            return new GameRecordFormatter(gameSettings, imageCache).formatRecord(summary);
        }
        if (summary == null) {
            return AttachmentSummary.empty();
        }
        String whiteName = summary.whiteName();
        String blackName = summary.blackName();
        PlayerProfile whitePlayer = findPlayer(whiteName);
        PlayerProfile blackPlayer = findPlayer(blackName);
        // A record whose two names are both missing from the player index gets no rows at all.
        if (whitePlayer == null && blackPlayer == null) {
            return AttachmentSummary.empty();
        }
        // The player whose colour is to move gets a highlighted row; any other colour value
        // highlights neither row.
        Colour colour = summary.sideToMove();
        boolean whiteSide = colour == Colour.WHITE;
        boolean blackSide = colour == Colour.BLACK;
        // Row ratings come from the record itself, while the profile's own rating appears only in
        // the rating label built by formatPlayer.
        short whiteRating = summary.whiteRating();
        short blackRating = summary.blackRating();
        AttachmentWriter whiteWriter = formatPlayer(whiteName, whitePlayer,
                whiteRating, whiteSide, false);
        AttachmentWriter blackWriter = formatPlayer(blackName, blackPlayer,
                blackRating, blackSide, true);
        // When the board layout is flipped, black's row is shown first; the details order of each
        // row is fixed by its colour (white forward, black reversed), not by its position.
        boolean swapSides = (application == null ? settings.gameType : application.gameType)
                .definition().boardLayout().isFlipped();
        AttachmentWriter first = swapSides ? blackWriter : whiteWriter;
        AttachmentWriter second = swapSides ? whiteWriter : blackWriter;
        String event = nullToEmpty(summary.event());
        String gameType = formatGameType(summary);
        String extras = formatExtras(summary);
        return new AttachmentSummary(first, second, event, gameType, extras);
    }

    /**
     * Returns the player name shown in the first (index 0) or second row.
     */
    String sideName(RecordSummary summary, int index) {
        if (summary == null) {
            return "";
        }
        boolean swapSides = (application == null ? settings.gameType : application.gameType)
                .definition().boardLayout().isFlipped();
        boolean firstDisplayedRow = index == 0;
        boolean blackDisplayedFirst = swapSides;
        // Picks black when the row index and the flip agree. Without a flip, index 0 gives white
        // and 1 gives black; with a flip, index 0 gives black. Any index other than 0 counts as
        // the second row.
        boolean useBlack = firstDisplayedRow == blackDisplayedFirst;
        return nullToEmpty(useBlack ? summary.blackName() : summary.whiteName());
    }

    /**
     * Builds the row text and profile details for one player, using cached
     * thumbnails and the current language labels.
     */
    AttachmentWriter formatPlayer(
            String name,
            PlayerProfile profile,
            int rating,
            boolean highlighted,
            boolean reversed) {
        if (application != null) {
            GameSettings gameSettings = createSettings(application);
            return new GameRecordFormatter(gameSettings, imageCache).formatPlayer(
                    name, profile, rating, highlighted, reversed);
        }
        String nameText = nameOf(name, profile);
        if (profile == null) {
            // A blank name becomes a single space, so the row text is never empty.
            String displayName = nameText.isBlank() ? " " : nameText;
            String details = formatDetails("", "", rating, reversed);
            return new AttachmentWriter(displayName, details, highlighted, null);
        }
        String code = nullToEmpty(profile.countryCode);
        String upperCode = code.trim().toUpperCase(Locale.ROOT);
        // The lookup key is trimmed and upper-cased, but the fallback is the raw code. For
        // example, "de " is looked up as "DE", and if that key is missing "de " is shown.
        String countryName = settings.countryNamesByCode.getOrDefault(upperCode, code);
        byte[] flagBytes = loadImageBytes(profile);
        /* Show the country name only when no flag image is available. */
        String countryDisplay = flagBytes.length == 0 ? countryName : "";
        // nationality holds the profile's title, already translated by findPlayer, and is used
        // both in the details text and in the title label.
        String nationality = nullToEmpty(profile.title);
        String detailText = formatDetails(nationality, countryDisplay, rating, reversed);
        ThumbnailPair images = loadImages(profile);
        String ratingText = formatNumber(profile);
        String born = nullToEmpty(profile.born);
        String titleLabelText = mergeNames(settings.titleLabel, nationality);
        String ratingLabelText = mergeNames(settings.ratingLabel, ratingText);
        String bornLabelText = mergeNames(settings.bornLabel, born);
        String countryLabelText = mergeNames(settings.countryLabel, countryName);
        String englishName = getEnglishName(profile);
        byte[] bigBytes = images.large();
        byte[] smallBytes = images.small();
        var command = new InboxCommand(
                titleLabelText,
                ratingLabelText,
                bornLabelText,
                countryLabelText,
                englishName,
                bigBytes,
                smallBytes,
                flagBytes);
        String displayName = nameText.isBlank() ? " " : nameText;
        return new AttachmentWriter(displayName, detailText, highlighted, command);
    }

    private static String nameOf(String name, PlayerProfile profile) {
        // Precedence: the profile's non-blank display name, then PlayerProfile.displayNameOf
        // applied to the record name, then the empty string.
        if (profile != null && profile.displayName != null && !profile.displayName.isBlank()) {
            return profile.displayName;
        }
        if (name != null && !name.isBlank()) {
            return PlayerProfile.displayNameOf(name);
        }
        return "";
    }

    private static String formatNumber(PlayerProfile profile) {
        // Ratings of zero or below give an empty string, so the merged rating label carries no
        // number.
        return profile.rating > 0 ? Integer.toString(profile.rating) : "";
    }

    static String joinTitle(LocalizedText label, String value) {
        return mergeNames(label.value(), value);
    }

    private static String mergeNames(String first, String second) {
        return LabelFormatter.format(first, second);
    }

    /**
     * Rating 2650, "GM" and "Spain" give "2650  ·  GM  ·  Spain", or "Spain  ·  GM  ·  2650" when
     * reversed. A rating of zero or below and blank parts are left out, so all-empty input yields
     * "".
     */
    private static String formatDetails(
            String first,
            String second,
            int rating,
            boolean reversed) {
        var parts = new java.util.ArrayList<String>();
        if (rating > 0) {
            parts.add(Integer.toString(rating));
        }
        addIfPresent(parts, first);
        addIfPresent(parts, second);
        if (reversed) {
            var reversedParts = new java.util.ArrayList<>(parts);
            java.util.Collections.reverse(reversedParts);
            return String.join(SEPARATOR, reversedParts);
        }
        return String.join(SEPARATOR, parts);
    }

    private String getEnglishName(PlayerProfile profile) {
        // Takes the profile's "English" text, or "" when the map or the entry is missing, and
        // converts it from HTML to plain text.
        String text = profile.localizedTexts == null ? ""
                : profile.localizedTexts.getOrDefault("English", "");
        return HtmlText.toPlainText(text);
    }

    /**
     * Formats the game-type line shown below the two player rows.
     */
    private String formatGameType(RecordSummary summary) {
        // Uses the settings' game type to describe the record; a null description yields an empty
        // line.
        GameTypeInfo info = settings.gameType.definition()
                .describe(summary);
        if (info == null) {
            return "";
        }
        String name = nullToEmpty(info.name());
        if (!info.hasVariant()) {
            return name;
        }
        /* Prefix the variant name when the game type has one. */
        return nullToEmpty(info.variantName()) + SEPARATOR + name;
    }

    /**
     * Site and round are kept when non-blank. The date is dropped if it is blank or contains any
     * "?", so partly unknown dates never show.
     */
    private static String formatExtras(RecordSummary summary) {
        var parts = new java.util.ArrayList<String>();
        addIfPresent(parts, summary.site());
        addIfPresent(parts, summary.round());
        String extra = summary.date();
        if (extra != null && !extra.isBlank() && !extra.contains("?")) {
            parts.add(extra);
        }
        return String.join(SEPARATOR, parts);
    }

    private static void addIfPresent(List<String> list, String value) {
        if (value != null && !value.isBlank()) {
            list.add(value);
        }
    }

    /**
     * Returns the shared EMPTY_BYTES when there is no flag directory; formatPlayer shows the
     * country name in text whenever the flag bytes are empty.
     */
    private byte[] loadImageBytes(PlayerProfile profile) {
        Path flagDirectory = settings.flagDirectory;
        if (flagDirectory == null) {
            return EMPTY_BYTES;
        }
        return FlagSvgLoader.loadFlag(flagDirectory, profile.countryCode);
    }

    /**
     * Reuses a small LRU cache of decoded thumbnails keyed by database identity
     * and offset so repeated rows do not touch the portrait database repeatedly.
     */
    private ThumbnailPair loadImages(PlayerProfile profile) {
        // An offset of zero or a non-positive length means the profile has no stored portrait, so
        // no cache entry is made.
        if (profile.portraitOffset == 0L || profile.portraitLength <= 0) {
            return ThumbnailPair.empty();
        }

        // The index and portrait database are part of the key, so portraits from different
        // databases never share entries.
        var key = new ThumbnailKey(
                settings.playerIndex,
                settings.databasePath,
                profile.portraitOffset,
                profile.portraitLength);
        ThumbnailPair cached;
        // The lookup and the insert take the lock separately and decoding runs unlocked. Two
        // concurrent misses on one key may therefore both decode, and the later put replaces the
        // earlier one.
        synchronized (imageCache) {
            cached = imageCache.get(key);
        }
        if (cached != null) {
            return cached;
        }

        // A failed decode returns the empty pair, which is cached like a real one, so that
        // portrait is not read again while its entry stays in the cache.
        ThumbnailPair decoded = decodeImages(profile);
        synchronized (imageCache) {
            imageCache.put(key, decoded);
        }
        return decoded;
    }

    private ThumbnailPair decodeImages(PlayerProfile profile) {
        // Opens a new channel on the portrait database for each decode; try-with-resources closes
        // it on both success and failure.
        try (var channel = FileAccess
                .openReadChannel(settings.databasePath)) {
            return renderImages(channel, profile.portraitOffset, profile.portraitLength);
        } catch (IOException | RuntimeException | LinkageError ex) {
            return ThumbnailPair.empty();
        }
    }

    /**
     * Decodes one stored portrait into a 96x96 and a 72x56 thumbnail.
     */
    static ThumbnailPair renderImages(
            java.nio.channels.SeekableByteChannel channel, long offset, int size) {
        BufferedImage large = ImageDecoder
                .decodeScaled(channel, offset, size, THUMBNAIL_SIZE, THUMBNAIL_SIZE);
        // The same stored bytes are decoded a second time at a non-square 72x56 target for the
        // small thumbnail.
        BufferedImage small = ImageDecoder
                .decodeScaled(channel, offset, size, 72, 56);
        // Both thumbnails must decode, otherwise neither is kept.
        if (large == null || small == null) {
            return ThumbnailPair.empty();
        }
        byte[] bigBytes = ImageEncoder
                .encode(large, 2097152);
        byte[] smallBytes = ImageEncoder
                .encode(small, 2097152);
        return new ThumbnailPair(bigBytes, smallBytes);
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

}
