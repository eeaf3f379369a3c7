package BoardGames.UserInterface.Theme;

import BoardGames.UserInterface.OnlinePlay.BoardDiagramFormat;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The image files of one board theme for one diagram format, read from the theme's folder as PNG
 * bytes: either one {@code Complete.png} covering the whole grid, or the {@code Active.png}
 * (light) and {@code Passive.png} (dark) square tiles, and one image per piece slot under the
 * names that {@link BoardDiagramFormat#getImageName(int)} gives. The folder layout and the
 * identity are those of {@link BoardGames.UserInterface.OnlinePlay.BoardDiagramTheme}, which
 * decodes the same files.
 */
public final class BoardDiagramTheme {
	private static final String COMPLETE_TILE = "Complete.png";
	private static final String ACTIVE_TILE = "Active.png";
	private static final String PASSIVE_TILE = "Passive.png";

	private final String identity;
	private final MarkerPayload completeTile;
	private final MarkerPayload activeTile;
	private final MarkerPayload passiveTile;
	private final List<MarkerPayload> pieceTiles;

	private BoardDiagramTheme(String identity, MarkerPayload completeTile, MarkerPayload activeTile,
			MarkerPayload passiveTile, List<MarkerPayload> pieceTiles) {
		this.identity = identity;
		this.completeTile = completeTile;
		this.activeTile = activeTile;
		this.passiveTile = passiveTile;
		this.pieceTiles = List.copyOf(pieceTiles);
	}

	/**
	 * Reads the theme in {@code directory} for {@code format}. A format that draws the grid as one
	 * frame takes {@code Complete.png}, any other the two square tiles. A missing folder or image,
	 * or a file that is no PNG, fails with an {@link IOException}, which this method does not
	 * declare.
	 */
	public static BoardDiagramTheme load(Path directory, BoardDiagramFormat format) {
		try {
			Path folder = Objects.requireNonNull(directory, "directory");
			BoardDiagramFormat checkedFormat = Objects.requireNonNull(format, "format");
			String identity = BoardGames.UserInterface.OnlinePlay.BoardDiagramTheme.readIdentity(folder);

			MarkerPayload complete = null, active = null, passive = null;
			if (checkedFormat.hasRiver())
				complete = readPayload(folder, COMPLETE_TILE);
			else {
				active = readPayload(folder, ACTIVE_TILE);
				passive = readPayload(folder, PASSIVE_TILE);
			}

			int slots = checkedFormat.getPieceSlotCount();
			List<MarkerPayload> pieces = new ArrayList<>(slots);
			for (int slot = 0; slot < slots; slot++)
				pieces.add(readPayload(folder, checkedFormat.getImageName(slot)));
			return new BoardDiagramTheme(identity, complete, active, passive, pieces);
		} catch (IOException failure) {
			throw BoardDiagramTheme.<RuntimeException>rethrow(failure);
		}
	}

	/**
	 * The piece pictures of the format in the given folder, in slot order, as PNG bytes; only the
	 * pieces are read, not the squares or the identity.
	 *
	 * @throws IOException when a piece picture is missing or is no PNG file
	 */
	public static List<MarkerPayload> loadPieces(Path folder, BoardDiagramFormat format) throws IOException {
		Path checkedFolder = Objects.requireNonNull(folder, "folder");
		BoardDiagramFormat checkedFormat = Objects.requireNonNull(format, "format");
		int slots = checkedFormat.getPieceSlotCount();
		List<MarkerPayload> pieces = new ArrayList<>(slots);
		for (int slot = 0; slot < slots; slot++)
			pieces.add(readPayload(checkedFolder, checkedFormat.getImageName(slot)));
		return List.copyOf(pieces);
	}

	/** Throws the checked failure unchanged, past a method that does not declare it. */
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> E rethrow(Throwable failure) throws E {
		throw (E) failure;
	}

	private static MarkerPayload readPayload(Path folder, String name) throws IOException {
		Path file = folder.resolve(name);
		if (!Files.isRegularFile(file))
			throw new IOException("board theme image is missing: " + file);
		return MarkerPayload.of(name, Files.readAllBytes(file));
	}

	public String getIdentity() {
		return identity;
	}

	/** Whether the theme draws the grid as one image ({@link #getCompleteTile()}). */
	public boolean isComplete() {
		return completeTile != null;
	}

	/** The whole-grid image; null unless {@link #isComplete()}. */
	public MarkerPayload getCompleteTile() {
		return completeTile;
	}

	/** The light square; null for a complete theme. */
	public MarkerPayload getActiveTile() {
		return activeTile;
	}

	/** The dark square; null for a complete theme. */
	public MarkerPayload getPassiveTile() {
		return passiveTile;
	}

	/** One image per piece slot of the format, in slot order. */
	public List<MarkerPayload> getPieceTiles() {
		return pieceTiles;
	}
}
