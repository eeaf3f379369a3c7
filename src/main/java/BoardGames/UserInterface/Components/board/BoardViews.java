package BoardGames.UserInterface.Components.board;

import java.util.List;
import java.util.Objects;

/**
 * The fixed facts of one board that its views share: the board format tag, the grid size, the
 * board's label and subtitle, the axis labels and the accessible squares, with the artwork in use
 * and the view shown last.
 */
final class BoardViews {

	private final int boardFormat;
	private final int width;
	private final int height;
	private final String label;
	private final String subtitle;
	private final List<String> axisLabels;
	private final List<AccessibleSquare> squares;
	private volatile ThemeArtwork artwork;
	private volatile BoardView shown;

	BoardViews(int boardFormat, int width, int height, String label, String subtitle, List<String> axisLabels,
			List<AccessibleSquare> squares, ThemeArtwork artwork) {
		if (width <= 0 || height <= 0) {
			throw new IllegalArgumentException("a board needs a positive grid");
		}
		this.boardFormat = boardFormat;
		this.width = width;
		this.height = height;
		this.label = label == null ? "" : label;
		this.subtitle = subtitle == null ? "" : subtitle;
		this.axisLabels = List.copyOf(axisLabels);
		this.squares = List.copyOf(squares);
		this.artwork = Objects.requireNonNull(artwork, "artwork");
	}

	/** The board format tag, 1 to 5. */
	int boardFormat() {
		return boardFormat;
	}

	int width() {
		return width;
	}

	int height() {
		return height;
	}

	/** The number of files (columns): the grid width. */
	int files() {
		return width;
	}

	/** The number of ranks (rows): the grid height. */
	int ranks() {
		return height;
	}

	String label() {
		return label;
	}

	String subtitle() {
		return subtitle;
	}

	/** The board's geometry as it is now: these facts, which the views share. */
	BoardViews current() {
		return this;
	}

	String getLabel() {
		return label;
	}

	/** What is heard after a square's name: the board's subtitle. */
	String getDescription() {
		return subtitle;
	}

	int getColumns() {
		return width;
	}

	int getRows() {
		return height;
	}

	List<String> axisLabels() {
		return axisLabels;
	}

	List<AccessibleSquare> squares() {
		return squares;
	}

	List<AccessibleSquare> getSquares() {
		return squares;
	}

	ThemeArtwork artwork() {
		return artwork;
	}

	ThemeArtwork getArtwork() {
		return artwork;
	}

	/** The board's style: the artwork, which says whether the board is one image. */
	ThemeArtwork style() {
		return artwork;
	}

	/** The coordinates drawn in the squares: each square with its name. */
	List<AccessibleSquare> coordinates() {
		return squares;
	}

	/** Replaces the artwork in use, e.g. once a newly offered theme has loaded. */
	void setArtwork(ThemeArtwork replacement) {
		this.artwork = Objects.requireNonNull(replacement, "artwork");
	}

	/** Records the view shown now; the newest one is kept. */
	void show(BoardView view) {
		this.shown = Objects.requireNonNull(view, "view");
	}

	/** The view shown last, or null before the first. */
	BoardView shown() {
		return shown;
	}
}
