package BoardGames.UserInterface.Components;

import BoardGamesCore.GameTypes.Chess.notation.ChessNotation;

/**
 * Chess notation whose glyph symbols come from a fixed array.
 */
final class PlyLabelArray extends ChessNotation {

  private final String[] labels;

  PlyLabelArray(String[] labels) {
    this.labels = labels;
  }

  @Override
  protected String glyphSymbol(int ply) {
    // The ply must lie between 0 and labels.length - 1; the array is used as passed.
    return labels[ply];
  }
}
