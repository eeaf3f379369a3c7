package BoardGames.UserInterface.Dialogs.editor;

/// Decides which cells of the organizer table are flagged.
interface CellPredicate {
  /**
   * j receives the shown column slot, not the page column index.
   */
  boolean matches(String text, int j, int columnWidth);

  /// Decides a tree {@code Id} cell. The default ignores the cell model and delegates, so
  /// callers deciding on the text alone mark the same cells.
  default boolean matchesCell(String text, int j, int columnWidth, TreeIdCell treeCell) {
    return matches(text, j, columnWidth);
  }
}
