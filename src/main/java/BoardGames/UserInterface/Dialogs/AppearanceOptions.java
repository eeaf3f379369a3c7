/*
 * Collects everything the appearance dialog can offer and works out which offer matches the
 * application's current settings. The create overloads delegate to build, which lists the
 * appearance presets and themes with their localized labels, caps and sorts the font names, and
 * decodes one preview for each board, icon and toolbar folder. A folder whose preview fails adds a
 * localized error line to loadErrors instead of stopping the scan. Each preview keeps its PNG
 * bytes in a list and places them on a canvas by index into that list. After construction, resolve
 * turns the saved values into indexes into these lists, throwing when most required values are not
 * offered.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.ThemeParser;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopEnvironment;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.flags.DecodedImage;
import BoardGames.UserInterface.flags.PngAssetLoader;

import BoardGamesCore.Board.SquareNumberPlacement;
import BoardGamesCore.GameRecord.Position.PieceKind;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameTypes.BoardGameType;
import BoardGamesCore.Settings.ApplicationLocations;
import BoardGamesCore.Settings.BoardGameAppearance;
import BoardGamesCore.Settings.RgbColour;

import CommonLibrary.FileHandling.FileUtils;
import CommonLibrary.FileHandling.Filters.ExtensionFilter;
import CommonLibrary.Styling.Themes.ThemeEntry;

import lombok.SneakyThrows;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * Immutable option data for the appearance configuration dialog.
 */
final class AppearanceOptions {

    /**
     * Byte limits handed to PngAssetLoader for every preview image: 4 MiB for the file and 16 MiB
     * for the decoded image.
     */
    static final int MAX_IMAGE_BYTES = 4 * 1024 * 1024;
    static final int MAX_DECODED_BYTES = 16 * 1024 * 1024;
    static final int MAX_SCAN_COUNT = 1000000;
    /** Allowed interface scale stops, in ascending order. */
    static final List<Integer> ICON_SIZES = List.of(100, 125, 150, 200);
    /**
     * Index that resolve gives a board set that is not among the offered boards; no other lookup
     * in resolve uses it.
     */
    static final int NOT_FOUND = -1;

    private static final int PREVIEW_SIZE = 64;
    /**
     * Piece preview edge in pixels; pieceImage looks for a file at twice this size (56) before one
     * at this size.
     */
    private static final int PIECE_IMAGE_PX = 28;
    private static final int TOOLBAR_ROW_HEIGHT = 116;
    private static final int ICON_ROW_HEIGHT = 80;
    private static final int SQUARE_NR_SIZE_PX = 28;
    private static final int TOOLBAR_WIDTH = 368;
    private static final int ICON_SIZE_PX = 32;
    private static final int TOOLBAR_ICON_PX = 24;
    private static final int BORDER_PX = 2;
    /**
     * Candidate resolutions for chooseResolution, in ascending order; that ordering lets it stop
     * at the first match and treat the last match seen as the largest.
     */
    private static final int[] BOARD_RESOLUTIONS = {16, 24, 32, 48, 64};
    private static final int[] TOOLBAR_RESOLUTIONS = {24, 32, 40, 48, 56, 64};

    /** Assets every icon set must provide. */
    private static final String[] BOARD_ASSET_NAMES = {
        "Best", "BestPlayed", "Played", "Dark", "DarkPlayed", "Drawn",
        "Light", "LightPlayed", "Unknown", "UnknownPlayed",
        "UserBook", "UserBookPlayed", "UserBookBest", "UserBookPlayedBest",
        "Checked", "Error", "Java", "UpTime", "Progress-1", "Progress-2"
    };
    /** The icons shown in an icon set preview. */
    private static final String[] ICON_ASSET_NAMES = {
        "Best", "Dark", "Drawn", "Error", "Checked", "Progress-1"
    };
    /**
     * Top-left corners of the six icon previews: two rows of three, 36 px apart. With 28 px items
     * the last icon ends at x 108 and y 72, inside the 116 by 80 canvas that iconSet passes.
     */
    private static final int[] ICON_X_OFFSETS = {8, 44, 80, 8, 44, 80};
    private static final int[] ICON_Y_OFFSETS = {8, 8, 8, 44, 44, 44};
    /** Assets every toolbar set must provide. */
    private static final String[] TOOLBAR_ASSET_NAMES = {
        "Flip", "MoveDown", "MoveUp", "Home", "End", "New", "New File", "Paste",
        "Copy", "Undo", "Next", "Open", "Organizer", "Previous", "Save", "Start",
        "Stop", "Appearance", "Preferences", "Search", "Inbox"
    };
    /**
     * Only these thirteen toolbar assets are drawn in the preview. The longer TOOLBAR_ASSET_NAMES
     * list is only checked for presence.
     */
    private static final String[] TOOLBAR_ICON_NAMES = {
        "New", "Save", "Open", "Flip", "MoveUp", "MoveDown", "Home", "End",
        "Previous", "Organizer", "Next", "Appearance", "Preferences"
    };
    /**
     * Thirteen x positions 28 px apart, one for each toolbar preview icon. The last 24 px icon
     * spans 340 to 364, inside the 368 px canvas.
     */
    private static final int[] TOOLBAR_X_OFFSETS = {4, 32, 60, 88, 116, 144, 172, 200, 228, 256, 284, 312, 340};
    /**
     * Passed to loadSet as the y positions, so every toolbar icon sits 4 px from the top. A 24 px
     * icon then ends at 28, inside the 32 px canvas height.
     */
    private static final int[] TOOLBAR_ITEM_SIZES = {4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4};

    private final List<String> presetNames;
    private final List<String> presetLabels;
    private final List<ThemeEntry> themes;
    private final List<ThemeChoice> themeViews;
    private final List<String> fontNames;
    private final List<PreviewImageSet> boards;
    private final List<PreviewImageSet> iconSets;
    private final List<PreviewImageSet> toolbars;
    private final List<String> loadErrors;

    AppearanceOptions(final List<String> presetNames, final List<String> presetLabels,
                      final List<ThemeEntry> themes, final List<ThemeChoice> themeViews,
                      final List<String> fontNames,
                      final List<PreviewImageSet> boards, final List<PreviewImageSet> iconSets,
                      final List<PreviewImageSet> toolbars, final List<String> loadErrors) {
        // List.copyOf rejects null elements and makes each list unmodifiable, so the getters can
        // hand the lists out directly.
        this.presetNames = List.copyOf(presetNames);
        this.presetLabels = List.copyOf(presetLabels);
        this.themes = List.copyOf(themes);
        this.themeViews = List.copyOf(themeViews);
        this.fontNames = List.copyOf(fontNames);
        this.boards = List.copyOf(boards);
        this.iconSets = List.copyOf(iconSets);
        this.toolbars = List.copyOf(toolbars);
        this.loadErrors = List.copyOf(loadErrors);
        // Labels and theme views are matched to names and themes by position, so a size mismatch
        // would shift every label after the gap.
        if (this.presetNames.size() != this.presetLabels.size()
                || this.themes.size() != this.themeViews.size())
            throw new IllegalArgumentException("every Appearance preset and theme needs its label");
    }

    /**
     * Inspects appearances, themes, system fonts, board sets, icon sets and toolbar sets of the
     * running application.
     */
    static AppearanceOptions create(final BoardGameApplication application,
                                    final List<String> systemFonts) {
        // Takes the font list from the caller; the dialog's font and resolutions come from
        // DialogOptions.read.
        return build(application, systemFonts,
                DialogOptions.read(application));
    }

    /**
     * Inspects the running application's appearances, themes, boards, icon sets and toolbar sets,
     * with the fonts installed on the desktop the dialog is shown on.
     */
    static AppearanceOptions create(final BoardGameApplication application,
                                    final DesktopEnvironment environment) {
        // Same as the overload above, except that the fonts come from the desktop through build.
        return build(application, environment, DialogOptions.read(application));
    }

    /** Builds the options using the given loader's font and resolutions. */
    static AppearanceOptions build(final BoardGameApplication application,
                                   final List<String> systemFonts,
                                   final DialogOptions mode) {
        // Filled by boardSets, iconSets and toolbarSets, one entry per folder whose preview
        // failed; the matching set is left out of its list.
        final List<String> loadErrors = new ArrayList<>();
        // Sorted preset names; the position of a name here is the preset index that resolve
        // returns.
        final List<String> presets = appearanceNames(application);
        final List<String> presetLabels = new ArrayList<>();
        for (final String preset : presets)
            presetLabels.add(application.localization.localizeAppearanceName(preset));
        final List<ThemeEntry> themes = application.getThemes();
        final List<ThemeChoice> themeViews = themeViewsFor(application, themes);
        // The current font from the dialog options always survives the cap in fontChoices.
        final List<String> fonts = fontChoices(systemFonts, mode.getFont());
        // A folder that cannot be listed throws IllegalStateException outside the per-folder try
        // blocks, so that failure ends the whole build.
        final List<PreviewImageSet> boards = boardSets(application, loadErrors);
        final List<PreviewImageSet> iconSets =
                iconSets(application, mode.getIconResolution(), loadErrors);
        final List<PreviewImageSet> toolbars =
                toolbarSets(application, mode.getToolbarResolution(), loadErrors);
        return new AppearanceOptions(presets, presetLabels, themes, themeViews, fonts,
                boards, iconSets, toolbars, loadErrors);
    }

    /** Builds the options with the fonts installed on the desktop the dialog is shown on. */
    static AppearanceOptions build(final BoardGameApplication application,
                                   final DesktopEnvironment environment,
                                   final DialogOptions options) {
        Objects.requireNonNull(environment, "environment");
        // Font families come from the local graphics environment; the environment argument is only
        // checked for null.
        final String[] families = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
        return build(application, List.of(families), options);
    }

    List<String> getPresets() { return presetNames; }

    List<String> getPresetLabels() { return presetLabels; }

    List<ThemeEntry> getThemes() { return themes; }

    List<ThemeChoice> getThemeViews() { return themeViews; }

    List<String> getFontNames() { return fontNames; }

    List<PreviewImageSet> getBoards() { return boards; }

    List<PreviewImageSet> getIconSets() { return iconSets; }

    List<PreviewImageSet> getToolbars() { return toolbars; }

    List<String> getLoadErrors() { return loadErrors; }

    /**
     * Maps every saved value to its current option index or control value. A board set that is
     * not offered maps to {@link #NOT_FOUND}.
     *
     * @throws IllegalStateException when another current option is absent from the live choices
     */
    AppearanceSelection resolve(final BoardGameApplication application) {
        final BoardGameAppearance appearance = application.appearance;
        final String presetName = application.settings.APPEARANCE.getText();
        // The preset is looked up by plain text, so a preset file that was removed or renamed
        // makes resolve throw.
        final int preset = indexOfOrFail(presetNames, presetName, "appearance preset");
        // The saved theme text is parsed into a ThemeEntry so that themeIndex can compare it by
        // equality and, failing that, by design and darkness.
        final int theme = themeIndex(ThemeParser.parse(appearance.THEME.getSavedValue()));
        final int sizesNumber = appearance.getSizesNumber();
        // Snaps the saved scale to a slider stop; 112, for instance, becomes 100.
        final int interfaceScale = nearestIconSize(appearance.USER_INTERFACE_SCALE.getValue());
        final boolean colorBlindPalette = appearance.COLOR_BLIND_PALETTE.getValue();
        final boolean atmosphere = appearance.ATMOSPHERE.getValue();
        // A missing board set gives NOT_FOUND. A missing icon or toolbar set, on the next two
        // lines, throws instead.
        final int board = indexOfOrMinusOne(boards, appearance.BOARD.getText());
        final int icons = indexOfRequired(iconSets, appearance.ICONS.getText(), "icon set");
        final int toolbar = indexOfRequired(toolbars, appearance.TOOLBAR.getText(), "toolbar");
        // Text is parsed into a placement first, so the combo index depends only on the top/left
        // flags and not on the saved spelling.
        final int coordinatePlacement = squareNrPlacementIndex(
                SquareNumberPlacement.fromText(appearance.SQUARE_NR_PLACEMENT.getText()));
        final int font = indexOfOrFail(fontNames, appearance.SQUARE_NR_FONT.getText(), "font");
        final byte squareNrSize = appearance.SQUARE_NR_SIZE.getValue();
        final boolean squareNrBold = appearance.SQUARE_NR_BOLD.getValue();
        final boolean squareNrItalic = appearance.SQUARE_NR_ITALIC.getValue();
        // Each colour is packed into a single int holding 0xRRGGBB; unpackColour turns the int
        // back into a colour.
        final int textColor = packColour(appearance.TEXT_COLOR.getValue());
        final int legalMoveColor = packColour(appearance.LEGAL_MOVE_COLOR.getValue());
        final int threatenedColor = packColour(appearance.THREATENED_COLOR.getValue());
        final int selectionColor = packColour(appearance.SELECTION_COLOR.getValue());
        final int lastMoveColor = packColour(appearance.LAST_MOVE_COLOR.getValue());
        return new AppearanceSelection(preset, theme, sizesNumber, interfaceScale, colorBlindPalette, atmosphere,
                board, icons, toolbar, coordinatePlacement, font, squareNrSize, squareNrBold, squareNrItalic,
                textColor, legalMoveColor, threatenedColor, selectionColor, lastMoveColor);
    }

    /** The same as {@link #resolve}: the application's current appearance as choices of this catalogue. */
    AppearanceSelection currentSelection(final BoardGameApplication application) {
        return resolve(application);
    }

    /** Maps the persisted value to its nearest slider stop. */
    static int nearestIconSize(final int savedSize) {
        // Starts at the first stop (100), so a value below every stop keeps it. Because the
        // comparison is strict, a tie keeps the smaller stop: 175 is 25 from both 150 and 200 and
        // maps to 150.
        int best = ICON_SIZES.getFirst();
        int bestDistance = Math.abs(savedSize - best);
        for (final int candidate : ICON_SIZES) {
            final int distance = Math.abs(savedSize - candidate);
            if (distance < bestDistance) {
                best = candidate;
                bestDistance = distance;
            }
        }
        return best;
    }

    /** Converts a square-number placement to its combo index. */
    static int squareNrPlacementIndex(final SquareNumberPlacement placement) {
        // Index 0 is top-left, 1 top-right, 2 bottom-left and 3 bottom-right.
        // squareNrPlacementFromIndex must keep the same order for values to round-trip.
        final boolean topVersusBottom = placement.isTop();
        final boolean leftVersusRight = placement.isLeft();
        if (topVersusBottom) return leftVersusRight ? 0 : 1;
        return leftVersusRight ? 2 : 3;
    }

    /** Converts a placement combo index back to its persisted value. */
    static SquareNumberPlacement squareNrPlacementFromIndex(final int index) {
        if (index == 0) return SquareNumberPlacement.TOP_LEFT;
        if (index == 1) return SquareNumberPlacement.TOP_RIGHT;
        if (index == 2) return SquareNumberPlacement.BOTTOM_LEFT;
        if (index == 3) return SquareNumberPlacement.BOTTOM_RIGHT;
        throw new IllegalArgumentException("unknown square-number placement index " + index);
    }

    /**
     * Red goes to bits 16 to 23, green to bits 8 to 15 and blue to bits 0 to 7. For example, 255,
     * 128, 0 packs to 0xFF8000.
     */
    static int packColour(final RgbColour color) {
        return (color.getRed() << 16) | (color.getGreen() << 8) | color.getBlue();
    }

    /**
     * Each shift is masked with 0xff, so only the low 24 bits matter. For example, 0xFF8000 gives
     * 255, 128, 0.
     */
    static RgbColour unpackColour(final int value) {
        return new RgbColour((value >> 16) & 0xff, (value >> 8) & 0xff, value & 0xff);
    }

    /**
     * Returns at most 256 distinct font names, always including the current one, sorted
     * alphabetically.
     */
    static List<String> fontChoices(final List<String> systemFonts, final String current) {
        final List<String> fonts = Objects.requireNonNull(systemFonts, "systemFonts");
        final String selected = Objects.requireNonNull(current, "current");
        final List<String> choices = new ArrayList<>();
        final HashSet<String> seen = new HashSet<>();
        // The current font is added before the cap is checked, so it is kept even when the system
        // list alone has 256 or more names. It also counts toward the cap, leaving room for at
        // most 255 other names.
        choices.add(selected);
        seen.add(selected);
        for (final String font : fonts) {
            // The cap is applied in input order before sorting. Which system fonts survive
            // therefore depends on the order of systemFonts, not on the alphabet.
            if (choices.size() == 256) break;
            if (seen.add(font)) choices.add(font);
        }
        // Sorting by String.compareTo is case sensitive, so all upper-case initials come before
        // lower-case ones.
        choices.sort(String::compareTo);
        return List.copyOf(choices);
    }

    /**
     * Builds a 64x64 preview of a board set from its {@code Complete} image, or else from its
     * {@code Passive} and {@code Active} squares, plus one piece of each side.
     */
    @SneakyThrows
    static PreviewImageSet boardPreview(BoardGameType<?,?,?,?,?,?,?> gameType,
                                  final Path directory, final String name) {
        // @SneakyThrows lets the IOExceptions from image loading and the piece check leave this
        // method undeclared; boardSets catches Exception for that reason.
        gameType = Objects.requireNonNull(gameType, "gameType");
        final List<byte[]> imageBytes = new ArrayList<>();
        final List<ImagePlacement> placements = new ArrayList<>();
        // Complete.png, when present, replaces the passive/active checkerboard entirely.
        final DecodedImage complete = loadOptional(directory, Path.of("Complete.png"));
        if (complete != null) {
            final int image = addImageBytes(imageBytes, complete);
            // Takes the centred square of the image; an 80 by 64 image gives side 64, sourceX 8
            // and sourceY 0, scaled into the 64 px canvas.
            final int side = Math.min(complete.getWidth(), complete.getHeight());
            final int sourceX = (complete.getWidth() - side) / 2;
            final int sourceY = (complete.getHeight() - side) / 2;
            placements.add(new ImagePlacement(image, sourceX, sourceY, side, side,
                    0, 0, PREVIEW_SIZE, PREVIEW_SIZE, false));
        } else {
            // Without a complete image, both square images are required; loadImage throws if
            // either is absent.
            final DecodedImage passive = loadImage(directory, Path.of("Passive.png"));
            final DecodedImage active = loadImage(directory, Path.of("Active.png"));
            final int passiveImage = addImageBytes(imageBytes, passive);
            final int activeImage = addImageBytes(imageBytes, active);
            // Builds a 2 by 2 checkerboard of 32 px quadrants, with passive squares at top-left
            // and bottom-right. The active image's bytes are stored once and placed twice by
            // index.
            placements.add(imagePlacement(passiveImage, passive, 0, 0, 32, 32, false));
            placements.add(imagePlacement(activeImage, active, 32, 0, 32, 32, false));
            placements.add(imagePlacement(activeImage, active, 0, 32, 32, 32, false));
            placements.add(imagePlacement(passiveImage, passive, 32, 32, 32, 32, false));
        }

        /* The first piece kind is shown for white; the second, if any, for black. */
        final PieceKind[] pieceKinds = gameType.getVariation().getPieceKinds();
        if (pieceKinds.length < 1) throw new IOException("board preview has no piece vocabulary");
        final DecodedImage white = pieceImage(directory, Side.WHITE, pieceKinds[0]);
        final PieceKind blackKind = pieceKinds.length > 1 ? pieceKinds[1] : pieceKinds[0];
        final DecodedImage black = pieceImage(directory, Side.BLACK, blackKind);
        final int whiteImage = addImageBytes(imageBytes, white);
        final int blackImage = addImageBytes(imageBytes, black);
        // Pieces are 28 px inset 2 px into the two active quadrants: white into the top-right
        // square, black into the bottom-left.
        placements.add(imagePlacement(whiteImage, white, 34, 2, 28, 28, false));
        placements.add(imagePlacement(blackImage, black, 2, 34, 28, 28, false));

        // The image list and the placements are parallel only through the indexes returned by
        // addImageBytes, so their order must not be changed independently.
        return new PreviewImageSet(name, PREVIEW_SIZE, PREVIEW_SIZE,
                imageBytes, placements);
    }

    /** Builds one icon set preview at the best available {@code Resolution<N>}. */
    static PreviewImageSet iconSet(final Path directory, final String name, final int resolution)
            throws IOException {
        // Icon sets are checked against all of BOARD_ASSET_NAMES but preview only six icons, each
        // 28 px, on a 116 by 80 canvas, with the background flag set.
        return loadSet(directory, name, resolution, BOARD_ASSET_NAMES, ICON_ASSET_NAMES,
                ICON_X_OFFSETS, ICON_Y_OFFSETS, TOOLBAR_ROW_HEIGHT,
                ICON_ROW_HEIGHT, SQUARE_NR_SIZE_PX, true, BOARD_RESOLUTIONS);
    }

    /** Builds one toolbar set preview at the best available resolution. */
    static PreviewImageSet toolbarSet(final Path directory, final String name, final int resolution)
            throws IOException {
        // Toolbar previews draw thirteen 24 px icons on a 368 by 32 canvas without the background
        // flag.
        return loadSet(directory, name, resolution, TOOLBAR_ASSET_NAMES, TOOLBAR_ICON_NAMES,
                TOOLBAR_X_OFFSETS, TOOLBAR_ITEM_SIZES, TOOLBAR_WIDTH, ICON_SIZE_PX,
                TOOLBAR_ICON_PX, false, TOOLBAR_RESOLUTIONS);
    }

    private static List<String> appearanceNames(final BoardGameApplication application) {
        // Only files with the appearance extension count as presets; the name kept is the file
        // name without its extension.
        final File[] files = FileUtils.listFiles(
                ((ApplicationLocations) application.config).appearanceDirectory.toFile(),
                new ExtensionFilter("appearance"));
        final List<String> names = new ArrayList<>(files.length);
        for (final File file : files) names.add(FileUtils.removeExtension(file.getName()));
        Collections.sort(names);
        return names;
    }

    private static List<ThemeChoice> themeViewsFor(final BoardGameApplication application,
                                                   final List<ThemeEntry> themes) {
        final List<ThemeChoice> views = new ArrayList<>(themes.size());
        for (final ThemeEntry theme : themes) {
            final String design = theme.getDesign();
            final String style = application.localization.localizeThemeStyle(design);
            final String body = theme.getColour();
            final String colour = application.localization.localizeThemeColour(body);
            views.add(new ThemeChoice(theme.isDark(), design, style, body, colour));
        }
        return views;
    }

    private static List<PreviewImageSet> boardSets(final BoardGameApplication application,
                                            final List<String> loadErrors) {
        // Every subdirectory of the board directory is a candidate board set, named after its
        // folder.
        final List<File> folders = listFolders(
                ((ApplicationLocations) application.config).boardDirectory, "board");
        final List<PreviewImageSet> sets = new ArrayList<>();
        for (final File folder : folders) {
            final Path directory = folder.toPath();
            try {
                sets.add(boardPreview(application.gameType, directory, folder.getName()));
            } catch (Exception exception) {
                // boardPreview throws its I/O failures without declaring them
                addLoadError(application, loadErrors, directory);
            }
        }
        return sets;
    }

    private static List<PreviewImageSet> iconSets(final BoardGameApplication application, final int resolution,
                                           final List<String> loadErrors) {
        final List<File> folders = listFolders(
                ((ApplicationLocations) application.config).iconDirectory, "icon");
        final List<PreviewImageSet> sets = new ArrayList<>();
        for (final File folder : folders) {
            final Path directory = folder.toPath();
            try {
                sets.add(iconSet(directory, folder.getName(), resolution));
            } catch (IOException | RuntimeException exception) {
                addLoadError(application, loadErrors, directory);
            }
        }
        return sets;
    }

    private static List<PreviewImageSet> toolbarSets(final BoardGameApplication application,
                                              final int resolution, final List<String> loadErrors) {
        final List<File> folders = listFolders(
                ((ApplicationLocations) application.config).toolbarDirectory, "toolbar");
        final List<PreviewImageSet> sets = new ArrayList<>();
        for (final File folder : folders) {
            final Path directory = folder.toPath();
            try {
                sets.add(toolbarSet(directory, folder.getName(), resolution));
            } catch (IOException | RuntimeException exception) {
                addLoadError(application, loadErrors, directory);
            }
        }
        return sets;
    }

    private static PreviewImageSet loadSet(final Path directory, final String name,
                                    final int preferredResolution, final String[] objectNames,
                                    final String[] childNames, final int[] x, final int[] y,
                                    final int width, final int height, final int itemSize,
                                    final boolean background, final int[] resolutions)
            throws IOException {
        // Every required asset must exist at the preferred resolution
        for (final String object : objectNames) resolveAsset(directory, object, preferredResolution);
        // Presence is checked at the preferred resolution, but the drawn icons may come from a
        // different resolution that chooseResolution finds complete.
        final int resolution = chooseResolution(directory, childNames, preferredResolution,
                itemSize, resolutions);
        final List<byte[]> imageBytes = new ArrayList<>(childNames.length);
        final List<ImagePlacement> placements = new ArrayList<>(childNames.length);
        // x, y and childNames are read at the same index, so the offset arrays need at least as
        // many entries as childNames.
        for (int i = 0; i < childNames.length; i++) {
            final DecodedImage image =
                    loadImage(directory, resolveAsset(directory, childNames[i], resolution));
            placements.add(imagePlacement(addImageBytes(imageBytes, image), image,
                    x[i], y[i], itemSize, itemSize, background));
        }
        return new PreviewImageSet(name, width, height, imageBytes, placements);
    }

    /**
     * Returns the first available resolution of at least twice the item size, else the largest
     * available one, else the preferred one.
     */
    private static int chooseResolution(final Path directory, final String[] names,
                                       final int preferred, final int itemSize,
                                       final int[] resolutions) {
        // The goal is an image at least twice the drawn size: 56 px for 28 px icons and 48 px for
        // 24 px toolbar icons. multiplyExact throws instead of wrapping on overflow.
        final int minimum = Math.multiplyExact(itemSize, 2);
        int largestAvailable = 0;
        for (final int resolution : resolutions) {
            if (!allPresent(directory, names, resolution)) continue;
            // Resolutions are visited in ascending order, so the last complete one seen before the
            // goal is the largest below it.
            largestAvailable = resolution;
            if (resolution >= minimum) return resolution;
        }
        // Zero means no resolution had every asset in a Resolution folder. For example, a set
        // holding only plain name.png files gets the preferred resolution back, and resolveAsset
        // then falls back to those plain files.
        return largestAvailable == 0 ? preferred : largestAvailable;
    }

    private static boolean allPresent(final Path directory, final String[] names,
                                      final int resolution) {
        for (final String name : names)
            if (!hasResolution(directory, name, resolution)) return false;
        return true;
    }

    private static boolean hasResolution(final Path directory, final String name,
                                         final int resolution) {
        // When an SVG source exists, only the PNG generated for this resolution counts. A PNG in a
        // plain Resolution folder is then not consulted.
        final Path vector = directory.resolve(name + ".svg");
        final Path folder = Path.of("Resolution" + resolution);
        if (Files.isRegularFile(vector))
            return Files.isRegularFile(directory.resolve("Generated")
                    .resolve(folder).resolve(name + ".png"));
        return Files.isRegularFile(directory.resolve(folder).resolve(name + ".png"));
    }

    private static List<File> listFolders(final Path parent, final String kind) {
        // File.listFiles returns null when the path is not a readable directory, which is turned
        // into an exception here.
        final File[] children = parent.toFile().listFiles();
        if (children == null)
            throw new IllegalStateException("Unable to list the " + kind + " folder " + parent);
        final List<File> folders = new ArrayList<>(children.length);
        for (final File child : children) if (child.isDirectory()) folders.add(child);
        // Sorting by File's natural order fixes the order of the previews, and so the indexes that
        // resolve returns.
        Collections.sort(folders);
        return folders;
    }

    @SneakyThrows
    private static DecodedImage pieceImage(final Path directory, final Side side, final PieceKind kind) {
        // The side prefix is joined to the kind's name; a white kind named Pawn, for example, is
        // searched for as WhitePawn/WhitePawn-56.png.
        final String base = (side.isWhite() ? "White" : "Black") + kind.name();
        final Path folder = Path.of(base);
        // The lookup order is: the 56 px PNG (2 * 28), then the 28 px PNG, then a failure if only
        // an SVG exists, then the unsized PNG. The name is the side prefix followed by the kind's
        // name, as the board's cells name their pieces.
        final Path largest = folder.resolve(base + "-" + Math.multiplyExact(PIECE_IMAGE_PX, 2) + ".png");
        final Path defaultSized = folder.resolve(base + "-" + PIECE_IMAGE_PX + ".png");
        final Path defaultUnsized = folder.resolve(base + ".png");
        final Path vector = directory.resolve(folder).resolve(base + ".svg");
        // Paths are kept relative to the board directory because loadImage resolves them against
        // it; only the SVG check uses an already resolved path.
        if (Files.isRegularFile(directory.resolve(largest))) return loadImage(directory, largest);
        if (Files.isRegularFile(directory.resolve(defaultSized))) return loadImage(directory, defaultSized);
        // An SVG piece without a sized PNG fails here instead of falling back to the unsized PNG
        // below.
        if (Files.isRegularFile(vector))
            throw new IOException("SVG board piece has no authored 28-pixel PNG companion");
        return loadImage(directory, defaultUnsized);
    }

    private static Path resolveAsset(final Path directory, final String baseName,
                                    final int resolution) throws IOException {
        // An SVG source requires its generated PNG at exactly this resolution, with no fallback to
        // a plain PNG.
        if (Files.isRegularFile(directory.resolve(baseName + ".svg"))) {
            final Path generated = Path.of("Generated",
                    "Resolution" + resolution,
                    baseName + ".png");
            if (!Files.isRegularFile(directory.resolve(generated)))
                throw new IOException("SVG appearance asset has no authored PNG companion");
            return generated;
        }
        // Without an SVG, the lookup tries the resolution-specific PNG first and then the unsized
        // name.png.
        final Path resolved =
                Path.of("Resolution" + resolution, baseName + ".png");
        if (Files.isRegularFile(directory.resolve(resolved))) return resolved;
        final Path plain = Path.of(baseName + ".png");
        if (Files.isRegularFile(directory.resolve(plain))) return plain;
        throw new IOException("Appearance PNG asset " + baseName + " is absent");
    }

    private static DecodedImage loadOptional(final Path directory, final Path relative)
            throws IOException {
        // Returns null only when the file is absent; a file that exists but fails to decode still
        // throws.
        return Files.isRegularFile(directory.resolve(relative))
                ? loadImage(directory, relative) : null;
    }

    private static DecodedImage loadImage(final Path directory, final Path relative)
            throws IOException {
        // Each asset goes through the loader with the shared file and decoded-size limits.
        return PngAssetLoader.load(directory, relative, MAX_IMAGE_BYTES, MAX_DECODED_BYTES);
    }

    private static int addImageBytes(final List<byte[]> imageBytes, final DecodedImage image) {
        // Returns the index of the bytes just appended; ImagePlacement uses this index to point
        // back into the list.
        imageBytes.add(image.getBytes());
        return imageBytes.size() - 1;
    }

    private static ImagePlacement imagePlacement(final int image,
                                                 final DecodedImage bytes, final int x,
                                                 final int y, final int width, final int height,
                                                 final boolean corrigibleIcon) {
        final int imageWidth = bytes.getWidth();
        final int imageHeight = bytes.getHeight();
        // Always uses the whole source image, scaled into the target rectangle. Only the
        // Complete.png path in boardPreview crops.
        return new ImagePlacement(image, 0, 0, imageWidth, imageHeight,
                x, y, width, height, corrigibleIcon);
    }

    private static void addLoadError(final BoardGameApplication application,
                                     final List<String> loadErrors, final Path directory) {
        // Each error is the localized message followed by a newline and the folder path, so the
        // user can see which folder failed.
        loadErrors.add(application.localization.ERROR_UNABLE_TO_LOAD_GRAPHIC.getText()
                + '\n' + directory);
    }

    /** Finds the theme; a Windows or macOS theme falls back to the Contour Standard theme of the same mode. */
    private int themeIndex(final ThemeEntry current) {
        // Equality on ThemeEntry is tried first; the fallback below applies only when no exact
        // theme is offered.
        final int exact = themes.indexOf(current);
        if (exact >= 0) return exact;
        final String currentDesignClass = current.getDesign();
        // Only a Windows or macOS design gets a substitute; any other design that is not offered
        // goes straight to the failing lookup.
        final boolean faithfulNativeMonochrome =
                "Windows".equals(currentDesignClass)
                        || "macOS".equals(currentDesignClass);
        if (faithfulNativeMonochrome) {
            final boolean dark = current.isDark();
            // Returns the first Contour Standard theme whose darkness matches the saved theme, so
            // a dark native theme maps to a dark Contour one.
            for (int i = 0; i < themes.size(); i++) {
                final ThemeEntry candidate = themes.get(i);
                final String design = candidate.getDesign();
                final String body = candidate.getColour();
                if (candidate.isDark() == dark
                        && "Contour".equals(design)
                        && "Standard".equals(body))
                    return i;
            }
        }
        // Reaching this line means the exact search has already failed, so this call throws
        // IllegalStateException naming the theme.
        return indexOfOrFail(themes, current, "theme");
    }

    private static <Value> int indexOfOrFail(final List<Value> values, final Value current,
                                             final String name) {
        // Matching uses equals, so values that differ only in case or spacing are not found.
        final int index = values.indexOf(current);
        if (index < 0)
            throw new IllegalStateException("the current " + name + ' ' + current + " is not among those offered");
        return index;
    }

    private static int indexOfOrMinusOne(final List<PreviewImageSet> sets, final String name) {
        // Returns the first set whose name equals the saved text, so duplicate names resolve to
        // the earliest folder in sorted order.
        for (int i = 0; i < sets.size(); i++) if (sets.get(i).getName().equals(name)) return i;
        return NOT_FOUND;
    }

    private static int indexOfRequired(final List<PreviewImageSet> sets, final String name,
                                       final String category) {
        // Same first-match search as indexOfOrMinusOne, but a missing set throws
        // IllegalStateException instead of returning NOT_FOUND.
        for (int i = 0; i < sets.size(); i++) if (sets.get(i).getName().equals(name)) return i;
        throw new IllegalStateException("the current " + category + ' ' + name + " is not among those offered");
    }
}
