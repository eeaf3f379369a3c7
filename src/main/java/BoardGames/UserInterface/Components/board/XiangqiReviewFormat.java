/*
 * Maps Xiangqi pieces to fourteen numbered slots and back, and takes the cells out of a Xiangqi
 * position for BoardFormat. Each side has seven consecutive slots, white first, in the order
 * general, advisor, elephant, horse, chariot, cannon, soldier. getSize counts all fourteen, and
 * pieceTypeAt reverses the order for an offset within one colour.
 */
package BoardGames.UserInterface.Components.board;

import BoardGamesCore.GameRecord.Position.Cell;
import BoardGamesCore.GameRecord.Position.PieceKind;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.GameTypes.Xiangqi.Position.XiangqiPosition;

final class XiangqiReviewFormat extends BoardFormat {

  XiangqiReviewFormat() {
    super(GameType.Xiangqi, 5, 9, 10, 32, 90);
  }

  @Override
  Cell[] cellsFor(final Position<?, ?, ?> position) {
    if (position instanceof final XiangqiPosition xiangqi) {
      return xiangqi.getCells();
    }
    throw new IllegalArgumentException("Xiangqi review received a non-Xiangqi position");
  }

  @Override
  int indexOf(final Side side, final PieceKind type) {
    // Black's slots follow white's seven, so a black cannon gets 7 + 5 = 12 and a white soldier
    // gets 6.
    final int offset = side.isBlack() ? 7 : 0;
    if (type == PieceKind.General) {
      return offset;
    }
    if (type == PieceKind.Advisor) {
      return offset + 1;
    }
    if (type == PieceKind.Elephant) {
      return offset + 2;
    }
    if (type == PieceKind.Horse) {
      return offset + 3;
    }
    if (type == PieceKind.Chariot) {
      return offset + 4;
    }
    if (type == PieceKind.Cannon) {
      return offset + 5;
    }
    if (type == PieceKind.Soldier) {
      return offset + 6;
    }
    // Kinds from other games, and Any, have no slot here and throw.
    throw new IllegalArgumentException("Xiangqi piece type is not a BGHR slot");
  }

  @Override
  int getSize() {
    return 14;
  }

  /**
   * Accepts only offsets 0 to 6, without the side's start. So 12 throws here, while offset 5 gives
   * Cannon.
   */
  @Override
  PieceKind pieceTypeAt(final int offset) {
    if (offset == 0) {
      return PieceKind.General;
    }
    if (offset == 1) {
      return PieceKind.Advisor;
    }
    if (offset == 2) {
      return PieceKind.Elephant;
    }
    if (offset == 3) {
      return PieceKind.Horse;
    }
    if (offset == 4) {
      return PieceKind.Chariot;
    }
    if (offset == 5) {
      return PieceKind.Cannon;
    }
    if (offset == 6) {
      return PieceKind.Soldier;
    }
    throw new IllegalArgumentException("Xiangqi colour slot is outside its BGHR format");
  }
}
