/*
 * Maps Chess pieces to twelve numbered slots and back, and takes the cells out of a Chess position
 * for BoardFormat. Each side has six consecutive slots, white first, in the order pawn, bishop,
 * knight, rook, queen, king. pieceTypeAt reverses that order for an offset within one colour.
 */
package BoardGames.UserInterface.Components.board;

import BoardGamesCore.GameRecord.Position.Cell;
import BoardGamesCore.GameRecord.Position.PieceKind;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameTypes.Chess.Position.ChessPosition;
import BoardGamesCore.GameTypes.GameType;

final class ChessReviewFormat extends BoardFormat {

  ChessReviewFormat() {
    super(GameType.Chess, 1, 8, 8, 32, 64);
  }

  @Override
  Cell[] cellsFor(final Position<?, ?, ?> position) {
    if (!(position instanceof final ChessPosition chess)) {
      throw new IllegalArgumentException("Chess review received a non-Chess position");
    }
    return chess.getCells();
  }

  @Override
  int indexOf(final Side side, final PieceKind type) {
    // Black's slots start after white's six, so a black rook gets 6 + 3 = 9.
    final int offset = side.isBlack() ? 6 : 0;
    if (type == PieceKind.Pawn) {
      return offset;
    }
    if (type == PieceKind.Bishop) {
      return offset + 1;
    }
    if (type == PieceKind.Knight) {
      return offset + 2;
    }
    if (type == PieceKind.Rook) {
      return offset + 3;
    }
    if (type == PieceKind.Queen) {
      return offset + 4;
    }
    if (type == PieceKind.King) {
      return offset + 5;
    }
    // Any other kind, Any included, is rejected here rather than given a slot.
    throw new IllegalArgumentException("Chess piece type is not a BGHR slot");
  }

  @Override
  int getSize() {
    return 12;
  }

  /**
   * Accepts only offsets 0 to 5, without the side's start. The full slot 9 of a black rook is
   * rejected here, while its offset 3 gives Rook.
   */
  @Override
  PieceKind pieceTypeAt(final int offset) {
    if (offset == 0) {
      return PieceKind.Pawn;
    }
    if (offset == 1) {
      return PieceKind.Bishop;
    }
    if (offset == 2) {
      return PieceKind.Knight;
    }
    if (offset == 3) {
      return PieceKind.Rook;
    }
    if (offset == 4) {
      return PieceKind.Queen;
    }
    if (offset == 5) {
      return PieceKind.King;
    }
    throw new IllegalArgumentException("Chess colour slot is outside its BGHR format");
  }
}
