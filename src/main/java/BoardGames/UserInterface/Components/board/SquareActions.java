package BoardGames.UserInterface.Components.board;

import java.util.Objects;

/// Passes the actions performed on the squares' semantic nodes on to the board's action sink.
final class SquareActions
{
  /// Where the actions go.
  private final SquareActionSink _sink;

  SquareActions(SquareActionSink p_sink)
  {
    _sink = Objects.requireNonNull(p_sink, "sink");
  }

  /// A square's node was activated by assistive technology: the square is selected, as a click on it
  /// would. A node has no pointer position, so x and y are -1; no piece entity goes with it.
  void activate(int p_index)
  {
    _sink.onSquareAction(-1, -1, p_index, true, 0);
  }
}
