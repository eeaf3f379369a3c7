/*
 * Lays out two child controls side by side, the board on the left and the column on the right,
 * with the theme's spacing between them. Measuring sizes the row from both children's natural
 * widths. It then gives the column at most the width the board's natural width leaves and hands
 * the board exactly what remains. Arranging repeats the column measurement against the laid-out
 * area and places both children at the full row height.
 */
package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Controls.CompositeControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.AxisConstraint;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rectangle;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticRole;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;

import java.util.Objects;

final class ReviewRowLayout extends CompositeControl {
  private final Control board;
  private final Control column;

  ReviewRowLayout(
    final SemanticRole semantics,
    final Control board,
    final Control column
  ) {
    // Both children go to the base class in board-then-column order, and the fields keep direct
    // references so measuring and arranging can address each child by role.
    super(semantics, java.util.List.of(board, column));
    this.board = Objects.requireNonNull(board, "board");
    this.column = Objects.requireNonNull(column, "column");
  }

  @Override
  public boolean hasChildren() {
    return true;
  }

  protected boolean clipsChildren() {
    return true;
  }

  protected Size measureOverride(
    final LayoutContext section,
    final Constraints bounds
  ) {
    // The spacing is counted once, between board and column, in every width sum in this class.
    final Integer spacing = (Integer) section.theme().get(StyleKeys.SPACING);
    final Constraints natural = Constraints.unbounded();
    final Size boardNatural = board.measure(section, natural);
    final Size columnNatural = column.measure(section, natural);
    // Summed as long so two large natural widths cannot overflow before clamping; for example,
    // board 300, spacing 8 and column 200 give 508.
    final long naturalWidth = (long) boardNatural.width()
      + spacing + columnNatural.width();
    // The row asks for its natural total but settles within the width range the parent allows.
    final int width = bounds.width().clamp(naturalWidth);
    final AxisConstraint unboundedExtent = AxisConstraint.unbounded();
    // The column is measured with unbounded height so that its full height can decide the row
    // height.
    final Size constrainedColumn = measureCell(
      section,
      width,
      unboundedExtent,
      spacing
    );
    // The board takes whatever width the column leaves over.
    final AxisConstraint boardWidth = AxisConstraint.exactly(
      remainingSpace(width, constrainedColumn.width(), spacing)
    );
    final Constraints boardBounds = new Constraints(boardWidth, unboundedExtent);
    // Example: width 500, spacing 8 and board natural 300 leave the column at most 192; if it
    // measures 150, the board is measured at exactly 342, so the board absorbs any slack.
    final Size boardBlock = board.measure(section, boardBounds);
    // The row is as tall as its taller child.
    final int height = Math.max(
      boardBlock.height(),
      constrainedColumn.height()
    );

    // The height is still fitted into the incoming constraints, so a child taller than the allowed
    // maximum does not enlarge the row beyond it.
    return bounds.constrain(width, (long) height);
  }

  /**
   * Measures the column again against the arranged area instead of reusing the measure results,
   * and this time caps its height at the area's height.
   */
  protected void arrangeOverride(final LayoutContext section) {
    final Integer spacing = section.theme().get(StyleKeys.SPACING);
    final Rectangle area = layoutArea();
    final int width = area.width();
    final int height = area.height();
    final AxisConstraint availableHeight = AxisConstraint.atMost(height);
    final Size columnNatural = measureCell(
      section,
      width,
      availableHeight,
      spacing
    );
    final int boardWidth = remainingSpace(
      width,
      columnNatural.width(),
      spacing
    );
    final int x = area.x();
    final int y = area.y();
    // The board fills the full area height even if it measured shorter.
    final Rectangle boardCell = new Rectangle(x, y, boardWidth, height);

    board.arrange(boardCell, section);
    // The column starts one spacing past the board's right edge; the sum is done in long and
    // checked because it can exceed int near the top of the coordinate range.
    final int columnX = toCoordinate((long) x + boardWidth + spacing);
    // The column gets exactly its measured width, so with the board width derived from it, the
    // board, the spacing and the column together fill the area unless the remainder was floored at
    // 0.
    column.arrange(
      new Rectangle(columnX, y, columnNatural.width(), height),
      section
    );
  }

  // Measures the column with the width left after the board's natural width and the spacing.
  private Size measureCell(
    final LayoutContext section,
    final int width,
    final AxisConstraint height,
    final int spacing
  ) {
    final Constraints naturalBounds = Constraints.unbounded();
    final Size boardNatural = board.measure(section, naturalBounds);
    // Computed in long and floored at 0, so a board wider than the row leaves the column a
    // zero-width limit rather than a negative one.
    final AxisConstraint columnWidth = AxisConstraint.atMost(Math.toIntExact(Math.max(
      0L,
      (long) width - spacing - boardNatural.width()
    )));
    final Constraints columnBounds = new Constraints(columnWidth, height);

    return column.measure(section, columnBounds);
  }

  /**
   * Returns the width left after the spacing and the used width, never below 0; for example, width
   * 100, spacing 8 and used 120 give 0.
   */
  private static int remainingSpace(
    final int width,
    final int used,
    final int spacing
  ) {
    return Math.toIntExact(Math.max(
      0L,
      (long) width - spacing - used
    ));
  }

  /**
   * Narrows a long coordinate to int and throws instead of letting it wrap around.
   */
  private static int toCoordinate(final long value) {
    if (
      value < Integer.MIN_VALUE
        || value > Integer.MAX_VALUE
    ) {
      throw new IllegalStateException(
        "historical review row coordinate is outside the integer domain"
      );
    }

    return (int) value;
  }
}
