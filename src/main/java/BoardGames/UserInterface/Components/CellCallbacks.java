package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.CellControl;

/**
 * Callbacks that reach the {@link CellControl}s of a row by their
 * card view id.
 */
interface CellCallbacks {
  /**
   * Sets the mark flag of the cell identified by {@code cardviewId}.
   *
   * @param cardviewId the card view id to look up
   * @param mark the new flag
   */
  void setSelected( long cardviewId,
                    boolean mark );

  /**
   * Sets the index of the cell identified by {@code cardviewId}.
   *
   * @param cardviewId the card view id to look up
   * @param matched the new index
   */
  void setIndex( long cardviewId,
                 int matched );

  /**
   * Returns the cell identified by {@code cardviewId}.
   *
   * @param cardviewId the card view id to look up
   * @return the matching {@link CellControl}
   */
  CellControl findCell( long cardviewId );
}
