/*
 * Describes Othello for BoardFormat. There is a single piece kind, so white uses slot 0 and black
 * slot 1, which makes getSize 2; the cells come straight from an Othello position.
 */
package BoardGames.UserInterface.Components.board;

import BoardGamesCore.GameRecord.Position.Cell;
import BoardGamesCore.GameRecord.Position.PieceKind;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.GameTypes.Othello.Position.OthelloPosition;

final class OthelloReviewFormat extends BoardFormat {

  OthelloReviewFormat() {
    super(GameType.Othello, 4, 8, 8, 64, 64);
  }

  @Override
  Cell[] cellsFor(final Position<?, ?, ?> position) {
    if (position instanceof final OthelloPosition othello) {
      return othello.getCells();
    }
    throw new IllegalArgumentException("Othello review received a non-Othello position");
  }

  @Override
  int indexOf(final Side side, final PieceKind type) {
    // Only Checker is accepted, and any other kind throws before a slot is computed.
    if (type != PieceKind.Checker) {
      throw new IllegalArgumentException("Othello piece type is not a BGHR slot");
    }
    // With a single kind, the side alone picks the slot.
    return side.isBlack() ? 1 : 0;
  }

  @Override
  int getSize() {
    return 2;
  }

  /**
   * Only offset 0 exists, because each colour has a single kind.
   */
  @Override
  PieceKind pieceTypeAt(final int offset) {
    if (offset == 0) {
      return PieceKind.Checker;
    }
    throw new IllegalArgumentException("Othello colour slot is outside its BGHR format");
  }

  @Override
  boolean isSingleSided() {
    return true;
  }
}
