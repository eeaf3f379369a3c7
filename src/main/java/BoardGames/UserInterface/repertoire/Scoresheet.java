/*
 * Presents a move list as a three-column virtual grid: a row-number column and two move columns,
 * with row 0 reserved for the start position. Position 0 of the list stands for the start
 * position, and later positions fill the rows two at a time. cellIndex, rowOf and columnOf convert
 * between grid cells and list positions. A cell whose position has annotations is drawn bold and
 * accented and offers a tooltip built from the annotation's text and source. The constructor
 * requires a positive revision, at least one position, and exactly one annotation line per
 * position.
 */
package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualGridDecorator;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualGridModel;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.FontWeight;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextTone;

import java.util.List;
import java.util.Objects;

final class Scoresheet implements VirtualGridModel, VirtualGridDecorator {
  /**
   * The column indices double as column ids.
   */
  static final long NUMBER_COLUMN = 0;
  static final long FIRST_COLUMN = 1;
  static final long SECOND_COLUMN = 2;
  private static final int NUMBER_WIDTH = 56;
  private static final int MOVE_WIDTH = 132;

  /**
   * Index 0 is the start position; its string never appears in a cell, because row 0 shows the
   * label set's start text instead.
   */
  private final List<String> moves;
  private final LabelSet labels;
  private final LineIndex annotations;
  private final long revision;

  Scoresheet(
    final List<String> moves,
    final LabelSet labels,
    final LineIndex annotations,
    final long revision
  ) {
    // Copied so later changes to the caller's list cannot shift rows; List.copyOf also rejects a
    // null list or null elements.
    this.moves = List.copyOf(moves);
    this.labels = Objects.requireNonNull(labels, "labels");
    this.annotations = Objects.requireNonNull(
      annotations,
      "annotations"
    );

    if (revision <= 0) {
      throw new IllegalArgumentException(
        "revision must be positive"
      );
    }
    // An empty list would leave no start position, and a line-count mismatch would let position
    // lookups run past the annotation index.
    if (
      this.moves.isEmpty()
        || annotations.getLineCount() != this.moves.size()
    ) {
      throw new IllegalArgumentException(
        "the scoresheet needs one annotation list per position"
      );
    }
    this.revision = revision;
  }

  @Override
  public long revision() {
    return revision;
  }

  // Row 0 holds the start position; every further row holds two moves.
  @Override
  public long rowCount() {
    // Example: 5 positions give 1 + 5/2 = 3 rows (start, moves 1–2, moves 3–4); 6 positions give 4
    // rows, and the last row holds only move 5.
    return 1 + ((moves.size() - 1L) + 1L) / 2L;
  }

  @Override
  public long rowIdAt(final long divisionIndex) {
    // Row ids are the row indices themselves; an invalid index throws here, while rowIndexOf
    // returns -1 for it.
    checkRow(divisionIndex);
    return divisionIndex;
  }

  @Override
  public long rowIndexOf(final long rowIndex) {
    return rowIndex >= 0 && rowIndex < rowCount()
      ? rowIndex
      : -1L;
  }

  @Override
  public long columnCount() {
    return 3;
  }

  @Override
  public long columnIdAt(final long divisionIndex) {
    checkColumn(divisionIndex);
    return divisionIndex;
  }

  @Override
  public long columnIndexOf(final long columnIndex) {
    return columnIndex >= 0 && columnIndex <= 2
      ? columnIndex
      : -1L;
  }

  @Override
  public int columnWidth(final long columnIndex) {
    checkColumn(columnIndex);

    return columnIndex == NUMBER_COLUMN
      ? NUMBER_WIDTH
      : MOVE_WIDTH;
  }

  @Override
  public void writeColumnHeader(final long columnIndex, final TextBuffer out) {
    checkColumn(columnIndex);
    final TextBuffer destination = Objects.requireNonNull(out, "destination");
    destination.clear();

    // The number column's header is a fixed "#", while the move columns take their headers from
    // the label set.
    if (columnIndex == NUMBER_COLUMN) {
      destination.append("#");
      return;
    }

    destination.append(columnIndex == FIRST_COLUMN
      ? labels.firstColumnHeader()
      : labels.secondColumnHeader());
  }

  @Override
  public void writeCell(
    final long rowIndex,
    final long columnIndex,
    final TextBuffer out
  ) {
    checkRow(rowIndex);
    checkColumn(columnIndex);
    final TextBuffer destination = Objects.requireNonNull(out, "destination");
    destination.clear();

    // Row 0 shows only the start label, in the first column; its number and second columns stay
    // empty.
    if (rowIndex == 0) {
      if (columnIndex == FIRST_COLUMN) {
        destination.append(labels.startPositionText());
      }
      return;
    }

    if (columnIndex == NUMBER_COLUMN) {
      // Move rows are numbered from 1 to match the row index, so row 2 shows "2.".
      destination.append(rowIndex);
      destination.append('.');
      return;
    }

    final int index = cellIndex(rowIndex, columnIndex);
    // The second-move cell of a final row with only one move stays empty.
    if (index < 0) {
      return;
    }
    destination.append(moves.get(index));
  }

  @Override
  public FontWeight cellFontWeight(final long rowIndex, final long columnIndex) {
    // Font weight, tone and tooltip all rely on isAnnotatedCell, so an annotated move is bold,
    // accented and has a tooltip together.
    return isAnnotatedCell(rowIndex, columnIndex)
      ? FontWeight.BOLD
      : FontWeight.REGULAR;
  }

  @Override
  public TextTone cellTone(
    final long rowIndex,
    final long columnIndex
  ) {
    return isAnnotatedCell(rowIndex, columnIndex)
      ? TextTone.ACCENT
      : TextTone.NORMAL;
  }

  public boolean hasTooltip(
    final long rowIndex,
    final long columnIndex
  ) {
    return isAnnotatedCell(rowIndex, columnIndex);
  }

  public void writeTooltip(
    final long rowIndex,
    final long columnIndex,
    final TextBuffer out
  ) {
    final TextBuffer destination = Objects.requireNonNull(out, "destination");
    destination.clear();

    // Bounds are not checked first; an out-of-range cell gets -1 from cellIndex and is reported as
    // unmapped.
    final int index = cellIndex(rowIndex, columnIndex);
    if (index < 0) {
      throw new IllegalStateException(
        "tooltip requested for an unmapped cell: "
          + rowIndex
      );
    }

    final Annotation annotation = annotations.findMove(
      index,
      null
    );
    // A missing annotation is treated as a caller error; callers are expected to check hasTooltip
    // first.
    if (annotation == null) {
      throw new IllegalStateException(
        "tooltip requested for an unannotated cell: "
          + rowIndex
      );
    }
    // Produces the annotation text, two spaces, then the source in parentheses.
    destination.append(annotation.text());
    destination.append("  (");
    destination.append(annotation.source());
    destination.append(')');
  }

  // Maps a cell to its position index; the number column stands for the last move of its row.
  int cellIndex(final long rowIndex, final long columnIndex) {
    if (
      rowIndexOf(rowIndex) < 0
        || columnIndexOf(columnIndex) < 0
    ) {
      return -1;
    }
    if (rowIndex == 0) {
      return 0;
    }

    // Row r's first move is position 2r-1 and its second is 2r; for example, row 2 covers
    // positions 3 and 4.
    final long position = (rowIndex * 2L) - 1L;
    final int count = moves.size();
    // Picks the second position if it exists and otherwise the first: with 6 positions, row 2 maps
    // to 4 and row 3 maps to 5.
    if (columnIndex == NUMBER_COLUMN) {
      long first = position;
      if (first + 1 < count) {
        first++;
      }
      return first < count ? Math.toIntExact(first) : -1;
    }

    final long index = columnIndex == FIRST_COLUMN
      ? position
      : position + 1L;
    return index < count ? Math.toIntExact(index) : -1;
  }

  /**
   * Inverse of cellIndex for move cells: a position p above 0 lies on row (p+1)/2, so positions 3
   * and 4 both give row 2.
   */
  long rowOf(final int position) {
    checkPosition(position);
    if (position == 0) {
      return 0;
    }
    return ((position + 1L) / 2L);
  }

  long columnOf(final int position) {
    checkPosition(position);
    if (position == 0) {
      return FIRST_COLUMN;
    }
    // Odd positions are a row's first move and even ones its second; position 0 maps to the first
    // column because the start label is written there.
    return (position % 2 == 1)
      ? FIRST_COLUMN
      : SECOND_COLUMN;
  }

  private boolean isAnnotatedCell(
    final long rowIndex,
    final long columnIndex
  ) {
    checkRow(rowIndex);
    checkColumn(columnIndex);
    // The number column is never highlighted, even though cellIndex maps it to a position.
    if (columnIndex == NUMBER_COLUMN) {
      return false;
    }

    final int index = cellIndex(rowIndex, columnIndex);
    if (index < 0) {
      return false;
    }
    // Row 0 maps every column to position 0, so only the first column, where the start label is
    // written, can be highlighted.
    if (rowIndex == 0 && columnIndex != FIRST_COLUMN) {
      return false;
    }
    // The index is below the move count, which the constructor made equal to the annotation line
    // count.
    return annotations.hasMoves(index);
  }

  private void checkRow(final long rowIndex) {
    // The bound comes from rowCount(), so it follows the number of positions.
    if (rowIndex < 0 || rowIndex >= rowCount()) {
      throw new IndexOutOfBoundsException(
        "row index outside scoresheet: " + rowIndex
      );
    }
  }

  private static void checkColumn(final long columnIndex) {
    if (columnIndex < 0 || columnIndex > 2) {
      throw new IndexOutOfBoundsException(
        "column index outside scoresheet: " + columnIndex
      );
    }
  }

  private void checkPosition(final int position) {
    if (position < 0 || position >= moves.size()) {
      throw new IndexOutOfBoundsException(
        "position index outside scoresheet: " + position
      );
    }
  }
}
