/*
 * Maps Checkers pieces to numbered slots and back, and takes the cell array out of a Checkers
 * position for BoardFormat. indexOf gives each side two slots, white 0–1 and black 2–3, which is
 * why getSize returns 4; pieceTypeAt reverses this for an offset within one colour.
 */
package BoardGames.UserInterface.Components.board;

import BoardGamesCore.GameRecord.Position.Cell;
import BoardGamesCore.GameRecord.Position.PieceKind;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameTypes.Checkers.Position.CheckersPosition;
import BoardGamesCore.GameTypes.GameType;

final class CheckersReviewFormat extends BoardFormat {

  CheckersReviewFormat() {
    super(GameType.Checkers, 2, 8, 8, 24, 32);
  }

  @Override
  Cell[] cellsFor(final Position<?, ?, ?> position) {
    if (position instanceof final CheckersPosition checkers) {
      // The cast through Object is what lets the compiler accept the conversion; an array that is
      // not a Cell array still fails at runtime with ClassCastException.
      return (Cell[]) (Object) checkers.getBoardCells();
    }
    throw new IllegalArgumentException("Checkers review received a non-Checkers position");
  }

  @Override
  int indexOf(final Side side, final PieceKind type) {
    final int offset = side.isBlack() ? 2 : 0;
    if (type == PieceKind.Checker) {
      return offset;
    }
    // For example, a black crowned piece gets 2 + 1 = 3.
    if (type == PieceKind.Crowned) {
      return offset + 1;
    }
    throw new IllegalArgumentException("Checkers piece type is not a BGHR slot");
  }

  @Override
  int getSize() {
    return 4;
  }

  @Override
  PieceKind pieceTypeAt(final int offset) {
    if (offset == 0) {
      return PieceKind.Checker;
    }
    if (offset == 1) {
      return PieceKind.Crowned;
    }
    throw new IllegalArgumentException("Checkers colour slot is outside its BGHR format");
  }
}
