/*
 * Maps Draughts plain and crowned pieces to four numbered slots and back, and takes the cells out
 * of a Draughts position for BoardFormat. White has slots 0–1 and black 2–3, plain before crowned;
 * pieceTypeAt reverses this for an offset within one colour.
 */
package BoardGames.UserInterface.Components.board;

import BoardGamesCore.GameRecord.Position.Cell;
import BoardGamesCore.GameRecord.Position.PieceKind;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameTypes.Draughts.Position.DraughtsPosition;
import BoardGamesCore.GameTypes.GameType;

final class DraughtsReviewFormat extends BoardFormat {

  DraughtsReviewFormat() {
    super(GameType.Draughts, 3, 10, 10, 40, 50);
  }

  @Override
  Cell[] cellsFor(final Position<?, ?, ?> position) {
    if (position instanceof final DraughtsPosition draughts) {
      return draughts.getCells();
    }
    throw new IllegalArgumentException("Draughts review received a non-Draughts position");
  }

  @Override
  int indexOf(final Side side, final PieceKind type) {
    // For example, a black plain piece lands in slot 2 and a white crowned one in slot 1.
    final int offset = side.isBlack() ? 2 : 0;
    if (type == PieceKind.Checker) {
      return offset;
    }
    if (type == PieceKind.Crowned) {
      return offset + 1;
    }
    throw new IllegalArgumentException("Draughts piece type is not a BGHR slot");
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
      // Offsets 2 and 3 are full slot numbers, not offsets, so they fall through to the exception
      // like any other value.
      return PieceKind.Crowned;
    }
    throw new IllegalArgumentException("Draughts colour slot is outside its BGHR format");
  }
}
