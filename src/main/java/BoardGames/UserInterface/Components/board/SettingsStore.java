package BoardGames.UserInterface.Components.board;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.Settings.BoardGameAppearance;
import BoardGamesCore.Settings.BoardGameSettings;
import BoardGamesCore.Settings.RgbColour;

import java.nio.file.Path;
import java.util.Objects;

/**
 * The board's appearance options at one moment: whether the player plays White (at the bottom of the unturned board), five display flags
 * (coordinates, threatened pieces, the always-on last-move highlight, side coordinates and
 * animations), the four highlight colours as tags from {@link #colorToTag}, and the folder of the
 * board theme in use (null when the store was not read from an application).
 */
public record SettingsStore(
		boolean playerFirst,
		boolean showCoordinates,
		boolean showThreatened,
		boolean highlightLastMove,
		boolean showSideCoordinates,
		boolean showAnimations,
		int legalColor,
		int threatenedColor,
		int selectionColor,
		int lastMoveColor,
		Path boardTheme) {

	/** A store of the ten display values, with no board theme folder. */
	SettingsStore(boolean playerFirst, boolean showCoordinates, boolean showThreatened, boolean highlightLastMove,
			boolean showSideCoordinates, boolean showAnimations, int legalColor, int threatenedColor,
			int selectionColor, int lastMoveColor) {
		this(playerFirst, showCoordinates, showThreatened, highlightLastMove, showSideCoordinates, showAnimations,
				legalColor, threatenedColor, selectionColor, lastMoveColor, null);
	}

	/** Used when the application has no settings yet: coordinates and highlight on, no tints. */
	private static final SettingsStore DEFAULTS = new SettingsStore(true, true, false, true, true, false, 0, 0, 0, 0,
			boardThemeOf(null));

	/**
	 * Whether the player's side is White, the side at the bottom of the unturned board: with
	 * PLAYER_IS_FIRST the player plays the game's first mover, which is Black in checkers and othello.
	 */
	static boolean playerIsWhite(BoardGameApplication application) {
		boolean first = application.settings.PLAYER_IS_FIRST.get();
		return first != application.gameType.getInitialPosition().getSideToMove().isBlack();
	}

	/** The options read live from the application's settings and board appearance. */
	static SettingsStore load(BoardGameApplication application) {
		BoardGameApplication checked = Objects.requireNonNull(application, "application");
		BoardGameSettings settings = checked.settings;
		BoardGameAppearance appearance = checked.appearance;
		// Coordinates fill both coordinate flags, the last-move highlight is always on, and the
		// animation flag follows SHOW_CAPTURE_EFFECT.
		return new SettingsStore(
				playerIsWhite(checked),
				true,
				settings.SHOW_THREATENED_PIECES.get(),
				true,
				true,
				settings.SHOW_CAPTURE_EFFECT.get(),
				colorToTag(appearance.LEGAL_MOVE_COLOR.get()),
				colorToTag(appearance.THREATENED_COLOR.get()),
				colorToTag(appearance.SELECTION_COLOR.get()),
				colorToTag(appearance.LAST_MOVE_COLOR.get()),
				boardThemeOf(appearance));
	}

	/**
	 * The folder of the board theme the appearance names: a direct child of the program's boards
	 * folder. A blank name, or one that is not a single folder name, gives the boards folder itself.
	 */
	static Path boardThemeOf(BoardGameAppearance appearance) {
		Path root = ApplicationFramework.BaseApplication.homeFolder().resolve("graphics").resolve("default").resolve("Boards")
				.toAbsolutePath().normalize();
		String configured = appearance == null ? null : appearance.BOARD.get();
		if (configured == null || configured.isBlank() || configured.equals(".") || configured.equals("..")
				|| configured.indexOf('/') >= 0 || configured.indexOf('\\') >= 0) {
			return root;
		}
		return root.resolve(configured).normalize();
	}

	/** Like {@link #load}, but gives the defaults while the application has no settings. */
	static SettingsStore loadOrDefault(BoardGameApplication application) {
		BoardGameApplication checked = Objects.requireNonNull(application, "application");
		if (checked.settings == null || checked.appearance == null) {
			return DEFAULTS;
		}
		return load(checked);
	}

	/** The folder of the board theme the application's appearance names. */
	public static Path boardStyle(BoardGameApplication application) {
		BoardGameApplication checked = Objects.requireNonNull(application, "application");
		return boardThemeOf(checked.appearance);
	}

	/** The board options read live from the application: the same store as {@link #load}. */
	public static SettingsStore boardOptions(BoardGameApplication application) {
		return load(application);
	}

	/** A colour as an opaque 0xAARRGGBB tag; a null colour gives 0 (no tint). */
	static int colorToTag(RgbColour colour) {
		if (colour == null) {
			return 0;
		}
		return 0xFF000000 | (colour.red() & 0xFF) << 16 | (colour.green() & 0xFF) << 8 | (colour.blue() & 0xFF);
	}

	/** A colour's packed value, the same as its tag. */
	static int colorValue(RgbColour colour) {
		return colorToTag(colour);
	}

	int getLegalColor() {
		return legalColor;
	}

	int getThreatenedColor() {
		return threatenedColor;
	}

	int getSelectionColor() {
		return selectionColor;
	}

	int getLastMoveColor() {
		return lastMoveColor;
	}

	// The board view model reads the same ten values under its own names, in the same order.

	/** The third flag: threatened pieces shown, which the view model reads as its outcome flag. */
	boolean showOutcome() {
		return showThreatened;
	}

	/** The fifth flag: side coordinates, which the view model reads as its annotation flag. */
	boolean showMoveAnnotations() {
		return showSideCoordinates;
	}

	/** The sixth flag: animations, which the view model reads as its arrow flag. */
	boolean showMoveArrows() {
		return showAnimations;
	}

	/** The first colour tag (legal moves). */
	int annotationOpacity() {
		return legalColor;
	}

	/** The second colour tag (threatened pieces). */
	int annotationWidth() {
		return threatenedColor;
	}

	/** The third colour tag (selection). */
	int selectionHueRed() {
		return selectionColor;
	}

	/** The fourth colour tag (last move). */
	int selectionHueGreen() {
		return lastMoveColor;
	}

	/**
	 * The board's turn as the presenter seeds its views with it: 0 with the player first (at the
	 * bottom), 1 with the board turned.
	 */
	int getBoardSize() {
		return playerFirst ? 0 : 1;
	}
}
