/*
 * Supplies the archive table with seven fixed columns, their pixel widths and localized header
 * text, while reporting no rows. The constructor fixes the revision and the header strings once.
 * Every method that takes a column or cell index passes it through checkColumn before reading
 * COLUMN_WIDTHS or headers, so the two arrays must stay the same length. Row-key lookups and span
 * writes throw because there is nothing to show. Cell writes reuse the header text, except in the
 * marker column, which gets a glyph.
 */
package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ColumnKind;
import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.Objects;

/** Archive table source that has column headers but no rows. */
final class EmptyArchiveSource implements
		ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.RowSource,
		ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ColumnSource,
		ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CellSource {
	private static final char MARKER_GLYPH = '✎';
	private static final int MARKER_COLUMN = 6;
	/**
	 * Indexed by column, and the length of this array is the column count, so it must match the
	 * seven entries built into headers.
	 */
	private static final int[] COLUMN_WIDTHS = { 250, 200, 66, 200, 66, 100, 54 };

	private final long revision;
	private final String[] headers;

	EmptyArchiveSource(long revision, BoardGameLocalization localization,
			boolean playerIsBlack) {
		// Zero and negative revisions are rejected, so a constructed source always reports a
		// positive revision.
		if (revision <= 0) {
			throw new IllegalArgumentException(
					"empty archive source revision must be positive");
		}
		this.revision = revision;
		BoardGameLocalization loc = Objects.requireNonNull(localization,
				"localization");
		// The first player column names the player's own colour: with playerIsBlack false it reads
		// White and the fourth column reads Black.
		String blackHeader = playerIsBlack ? loc.BLACK.text() : loc.WHITE.text();
		String whiteHeader = playerIsBlack ? loc.WHITE.text() : loc.BLACK.text();
		// The order must line up with COLUMN_WIDTHS; both rating columns share the same label.
		headers = new String[] {
				loc.EVENT.text(), blackHeader, loc.DOSSIER_COLUMN_RATING.text(),
				whiteHeader, loc.DOSSIER_COLUMN_RATING.text(), loc.DATE.text(),
				loc.ANNOTATED_COLUMN.text() };
	}

	@Override
	public long getRevision() {
		return revision;
	}

	@Override
	public long getRowStart() {
		return 0;
	}

	@Override
	public long getRowKey(long rowIndex) {
		throw new IndexOutOfBoundsException("empty archive source has no rows");
	}

	@Override
	public long getParentRow(long rowIndex) {
		return -1;
	}

	@Override
	public long getColumnCount() {
		return COLUMN_WIDTHS.length;
	}

	@Override
	public long getRowTop(long firstCellIndex) {
		checkColumn(firstCellIndex);
		// For example, getRowTop(2) returns 30, which getRowIndex maps back to 2.
		return (firstCellIndex + 1) * 10;
	}

	@Override
	public long getRowIndex(long cellIndex) {
		// Only positive multiples of ten map back to an index: 30 gives 2 and 70 gives 6. Input 80
		// would give 7, which is past the last column and answers -1, and 25 answers -1 at once.
		if (cellIndex < 10 || cellIndex % 10 != 0) {
			return -1;
		}
		long row = cellIndex / 10 - 1;
		return row < 7 ? row : -1;
	}

	@Override
	public int getColumnWidth(long columnIndex) {
		checkColumn(columnIndex);
		return COLUMN_WIDTHS[Math.toIntExact(columnIndex)];
	}

	@Override
	public ColumnKind getColumnKind(long columnIndex) {
		checkColumn(columnIndex);
		return ColumnKind.PLAIN;
	}

	@Override
	public void writeCell(long cellIndex,
			ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer dest) {
		checkColumn(cellIndex);
		var out = Objects.requireNonNull(dest, "destination");
		// The buffer is cleared first so that text from an earlier call never stays in front of
		// the new value.
		out.clear();
		// Column 6 shows the glyph instead of its header text, while writeHeader still writes the
		// annotated-column header for it.
		if (cellIndex == MARKER_COLUMN) {
			out.append(MARKER_GLYPH);
			return;
		}
		int column = Math.toIntExact(cellIndex);
		out.append(headers[column]);
	}

	@Override
	public boolean isMarkerColumn(long columnIndex) {
		checkColumn(columnIndex);
		return columnIndex == MARKER_COLUMN;
	}

	@Override
	public void writeHeader(long columnIndex,
			ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer dest) {
		checkColumn(columnIndex);
		var out = Objects.requireNonNull(dest, "destination");
		out.clear();
		int column = Math.toIntExact(columnIndex);
		out.append(headers[column]);
	}

	@Override
	public void writeSpan(long firstCellIndex, long cellCount,
			ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer dest) {
		throw new IndexOutOfBoundsException("empty archive source has no cells");
	}

	private static void checkColumn(long index) {
		// Runs before Math.toIntExact, so any index that passes fits in an int and addresses a
		// real array slot.
		if (index < 0 || index >= COLUMN_WIDTHS.length) {
			throw new IndexOutOfBoundsException(
					"archive column is outside [0, " + COLUMN_WIDTHS.length
							+ ")");
		}
	}
}
