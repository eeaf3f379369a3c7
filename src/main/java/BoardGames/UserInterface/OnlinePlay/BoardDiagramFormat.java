/*
 * Describes one game type's board diagram: its width, height, river flag and the piece kinds it
 * shows, each with an image name and a label. Five fixed formats live in FORMATS, which
 * forGameType searches by game-type id. A slot joins a side and a kind: with n kinds, slots 0 to
 * n-1 are White's kinds in array order and slots n to 2n-1 are Black's. getImageName,
 * getPieceLabel and getPieceType map a slot back to its kind with slot % n, and getPieceSlot is
 * their inverse.
 */
package BoardGames.UserInterface.OnlinePlay;

import BoardGamesCore.GameRecord.Position.PieceKind;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameTypes.GameType;

import java.util.List;
import java.util.Objects;

/**
 * Board size and piece images for one game type's board diagram.
 *
 * <p>Slots below {@link #getPieceSlotCount()} / 2 are White's pieces, the rest Black's. Image names
 * are {@code <Colour><Piece>/<Colour><Piece>.png}, or {@code <Colour><Piece>/<Colour><Piece>-<size>.png}
 * when the format has a variant size.</p>
 */
public final class BoardDiagramFormat {

	/**
	 * The order of each name array fixes slot numbers: a name's index is its White slot, and that
	 * index plus the array length is its Black slot.
	 */
	private static final String[] chessNames = {
	    "Pawn", "Bishop", "Knight", "Rook", "Queen", "King"
	};

	/** Index-for-index with {@link #chessNames}. */
	private static final PieceKind[] chessTypes = {
	    PieceKind.Pawn, PieceKind.Bishop, PieceKind.Knight,
	    PieceKind.Rook, PieceKind.Queen, PieceKind.King
	};

	private static final String[] checkersNames = {
	    "Checker", "Crowned"
	};

	/** Index-for-index with {@link #checkersNames}. */
	private static final PieceKind[] checkersTypes = {
	    PieceKind.Checker, PieceKind.Crowned
	};

	/**
	 * Gives CHECKERS_MINIMAL a single kind, so that format has only two slots: 0 for White and 1
	 * for Black.
	 */
	private static final String[] singlePieceNames = {
	    "Checker"
	};

	/** Index-for-index with {@link #singlePieceNames}. */
	private static final PieceKind[] singlePieceTypes = {
	    PieceKind.Checker
	};

	private static final String[] xiangqiNames = {
	    "General", "Advisor", "Elephant", "Horse", "Chariot", "Cannon", "Soldier"
	};

	/** Index-for-index with {@link #xiangqiNames}. */
	private static final PieceKind[] xiangqiTypes = {
	    PieceKind.General, PieceKind.Advisor, PieceKind.Elephant, PieceKind.Horse,
	    PieceKind.Chariot, PieceKind.Cannon, PieceKind.Soldier
	};

	/**
	 * Six kinds give twelve slots. Slot 8 is 8 % 6 = 2, Knight, and 8 >= 6 makes it Black, so its
	 * image is BlackKnight/BlackKnight-98.png.
	 */
	public static final BoardDiagramFormat CHESS = new BoardDiagramFormat(GameType.CHESS, 8, 8, false,
	    98, chessNames, chessTypes);

	/**
	 * Nine wide by ten high gives getSquareCount 90, and seven kinds give fourteen slots; it is
	 * the only constant built with a river.
	 */
	public static final BoardDiagramFormat XIANGQI = new BoardDiagramFormat(GameType.XIANGQI, 9, 10, true,
	    105, xiangqiNames, xiangqiTypes);

	/**
	 * A variant size of 0 gives images with no size suffix, so slot 0 is
	 * WhiteChecker/WhiteChecker.png.
	 */
	public static final BoardDiagramFormat CHECKERS = new BoardDiagramFormat(GameType.CHECKERS, 8, 8, false,
	    0, checkersNames, checkersTypes);

	public static final BoardDiagramFormat INTERNATIONAL_DRAUGHTS = new BoardDiagramFormat(
	    GameType.INTERNATIONAL_DRAUGHTS, 10, 10, false, 0, checkersNames, checkersTypes);

	public static final BoardDiagramFormat CHECKERS_MINIMAL = new BoardDiagramFormat(GameType.MINIMAL_CHECKERS, 8,
	    8, false, 0, singlePieceNames, singlePieceTypes);

	/**
	 * forGameType returns the first entry whose id matches, so this order settles ties; formats
	 * made by withVariantSize are not in this list.
	 */
	private static final List<BoardDiagramFormat> FORMATS = List.of(CHESS, CHECKERS, INTERNATIONAL_DRAUGHTS,
	    CHECKERS_MINIMAL, XIANGQI);

	private final GameType<?, ?, ?, ?, ?, ?, ?> gameType;
	private final int width;
	private final int height;
	private final boolean hasRiver;
	private final int variantSize;
	private final String[] pieceNames;
	private final PieceKind[] pieceTypes;

	/**
	 * The arrays are cloned before validation, so later changes to the caller's arrays cannot
	 * alter this format; the checks guarantee a nonzero kind count for the slot % n lookups.
	 */
	private BoardDiagramFormat(final GameType<?, ?, ?, ?, ?, ?, ?> gameType, final int width, final int height,
	    final boolean hasRiver, final int variantSize, final String[] pieceNames, final PieceKind[] pieceTypes) {
		this.gameType = Objects.requireNonNull(gameType, "gameType");
		this.width = width;
		this.height = height;
		this.hasRiver = hasRiver;
		this.variantSize = variantSize;
		this.pieceNames = Objects.requireNonNull(pieceNames, "pieceNames").clone();
		this.pieceTypes = Objects.requireNonNull(pieceTypes, "pieceTypes").clone();
		if (width < 1 || height < 1 || variantSize < 0 || this.pieceNames.length < 1
		    || this.pieceNames.length != this.pieceTypes.length) {
			throw new IllegalArgumentException("board-diagram format is invalid");
		}
	}

	public static BoardDiagramFormat forGameType(final GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
		// Compares ids rather than GameType objects, so any instance with a matching id is
		// accepted; an unknown type throws instead of returning null.
		final byte typeId = Objects.requireNonNull(gameType, "gameType").getId();
		for (final BoardDiagramFormat format : FORMATS) {
			if (format.gameType.getId() == typeId) {
				return format;
			}
		}
		throw new IllegalArgumentException("board diagram does not support this game type");
	}

	public static List<BoardDiagramFormat> getFormats() {
		return FORMATS;
	}

	public GameType<?, ?, ?, ?, ?, ?, ?> getGameType() {
		return this.gameType;
	}

	public int getWidth() {
		return this.width;
	}

	public int getHeight() {
		return this.height;
	}

	public int getSquareCount() {
		return this.width * this.height;
	}

	public int getPieceSlotCount() {
		return this.pieceNames.length * 2;
	}

	public boolean hasRiver() {
		return this.hasRiver;
	}

	/** Image path for one piece slot. */
	public String getImageName(final int slot) {
		checkPieceSlot(slot);
		final int kind = slot % this.pieceNames.length;
		final String name = ((slot < this.pieceNames.length) ? "White" : "Black") + this.pieceNames[kind];
		return name + "/" + name + ((this.variantSize == 0) ? ".png" : "-" + this.variantSize + ".png");
	}

	/** Size suffix of {@link #getImageName(int)}'s images; {@code 0} when they have none. */
	public int getVariantSize() {
		return this.variantSize;
	}

	/** The same format with a larger variant size; fails when this format has none or the size is not larger. */
	public BoardDiagramFormat withVariantSize(final int variantSize) {
		// A format with variant size 0 can never gain a suffix here; CHESS.withVariantSize(120)
		// returns a copy whose images end in -120.png, while 98 or less fails.
		if (this.variantSize != 0 && variantSize > this.variantSize) {
			return new BoardDiagramFormat(this.gameType, this.width, this.height, this.hasRiver, variantSize,
			    this.pieceNames, this.pieceTypes);
		}
		throw new IllegalArgumentException("board-diagram piece variant size is invalid");
	}

	/** Human-readable label for one piece slot. */
	public String getPieceLabel(final int slot) {
		checkPieceSlot(slot);
		final int kind = slot % this.pieceNames.length;
		return ((slot < this.pieceNames.length) ? "White" : "Black") + " " + this.pieceNames[kind];
	}

	public PieceKind getPieceType(final int slot) {
		checkPieceSlot(slot);
		return this.pieceTypes[slot % this.pieceTypes.length];
	}

	/** The slot showing the given side's piece kind; fails for a kind this format does not have. */
	public int getPieceSlot(final Side side, final PieceKind pieceType) {
		final Side colour = Objects.requireNonNull(side, "colour");
		final PieceKind type = Objects.requireNonNull(pieceType, "pieceType");
		// Black Queen in chess gives 6 + 4 = 10, and getImageName maps 10 back to BlackQueen; if a
		// kind were listed twice, its first index would win.
		final int colourOffset = colour.isBlack() ? this.pieceTypes.length : 0;
		for (int i = 0; i < this.pieceTypes.length; i++) {
			if (this.pieceTypes[i] == type) {
				return colourOffset + i;
			}
		}
		throw new IllegalArgumentException("board-diagram position contains an unsupported piece type");
	}

	private void checkPieceSlot(final int slot) {
		if (slot < 0 || slot >= getPieceSlotCount()) {
			throw new IllegalArgumentException("board-diagram piece slot is invalid");
		}
	}
}
