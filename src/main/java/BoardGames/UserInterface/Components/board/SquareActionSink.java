package BoardGames.UserInterface.Components.board;

/// Receives the actions performed on the board's squares.
interface SquareActionSink
{
  // ═══════════════════════════════════════════════════════
  // Methods.
  // ═══════════════════════════════════════════════════════

  void onSquareAction(int p_x, int p_y, int p_ix, boolean p_selected, int p_entity);
}
