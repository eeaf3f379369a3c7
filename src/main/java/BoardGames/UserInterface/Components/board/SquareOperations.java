/*
 * Declares the operations on the board's squares, some addressed by cell index and some by an x
 * and y pair. Pressing, dragging, releasing and cancelling, like activating and selecting a
 * square, answer with an UpdateResult, while the setters that take x and y answer with a boolean.
 */
package BoardGames.UserInterface.Components.board;

import ApplicationFramework.UserInterface.Toolkit.Core.UpdateResult;

/// The operations through which the board's squares are focused, highlighted, selected and acted upon.
interface SquareOperations
{
  // ═══════════════════════════════════════════════════════
  // Methods (abstract).
  // ═══════════════════════════════════════════════════════

  void focusSquare(int p_i);

  void setSquareHighlight(int p_i, boolean p_mark);

  boolean isSelecting();

  void clearSquare(int p_i);

  boolean isSquareLit(int p_i);

  /**
   * Takes a cell index along with the x and y pair, unlike pressAt and releaseAt, which take only
   * the pair.
   */
  UpdateResult dragTo(int p_x, int p_y, int p_i);

  UpdateResult pressAt(int p_x, int p_y);

  boolean setSquareEnabled(int p_x, int p_y, boolean p_value);

  void clearSelection();

  boolean isSquareSelected(int p_x, int p_y);

  UpdateResult releaseAt(int p_x, int p_y);

  boolean setCellSelected(int p_x, int p_y, boolean p_selected);

  UpdateResult cancelDrag();

  boolean isSquareMarked(int p_index);

  boolean isBoardActive();

  UpdateResult activateSquare(int p_i);

  UpdateResult selectSquare(int p_i);
}
