package BoardGames.UserInterface.Components.board;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.IllegalPositionException;
import BoardGamesCore.GameRecord.Position.PieceKind;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameTypes.GameType;

import CommonLibrary.Exceptions.CommonException;
import CommonLibrary.Functions.ArrayStrings;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public abstract class PositionReviewer {

  /**
   * Notifiers iterate a List.copyOf snapshot, so a callback may add or remove listeners. A null
   * entry would make List.copyOf throw.
   */
  private final ArrayList<BoardListener> listeners = new ArrayList<>();
  private final GameType gameType;
  protected Side side;

  protected PositionReviewer(final GameType gt, final Side side) {
    gameType = gt;
    this.side = side;
  }

  public void setSide(final Side side) {
    this.side = side;
    notifyViewChanged();
  }

  public void addListener(final BoardListener listener) {
    listeners.add(listener);
  }

  public void removeListener(final BoardListener listener) {
    listeners.remove(listener);
  }

  /**
   * Whether this reviewer is currently active. Always true by default.
   */
  public boolean isActive() {
    return true;
  }

  protected abstract boolean canMove();

  protected abstract String getLabel();

  protected String getDisplayLabel() {
    return getLabel();
  }

  protected abstract boolean canBranch();

  /**
   * Whether this review allows live piece selection and dropping.
   */
  protected abstract boolean isInteractive();

  /** Whether a square is a legal drag source in this reviewer. */
  protected abstract boolean canSelectSquare(final int square);

  /** Whether a square is a legal drop/target square for the active pick. */
  protected abstract boolean canDropOn(final int square);

  protected abstract void loadPosition(final Position pos);

  public abstract Position getPosition();

  /**
   * Applies a chosen move.
   */
  protected abstract void applyMove(final Move move, final boolean forPrimary);

  /**
   * Asks for one move out of a set of ambiguous legal candidates; null means none was chosen.
   */
  protected abstract Move chooseMove(List<Move> moves, final Position pos);

  /** Lets {@link #chooseMove} pick one of the candidates and applies it, if any. Shared by the square-sequence and square-pair input paths. */
  protected void chooseAndApplyMove(final List<Move> moves, final Position pos, final boolean forPrimary) {
    final Move chosen = chooseMove(moves, pos);
    if (chosen == null) {
      return;
    }
    applyMove(chosen, forPrimary);
  }

  /** The most recent move applied to this position; null if none. */
  public Move<?, ?> getLastMove() {
    return null;
  }

  /**
   * Squares to tint for the given position, or null if none.
   */
  public int[] getHighlightSquares(final Position pos) {
    return null;
  }

  /** The same squares for a position as the board shows it; every such position is a game position. */
  public int[] getHighlightSquares(final BoardGamesCore.GameRecord.Position.BoardPosition pos) {
    return getHighlightSquares((Position) pos);
  }

  /** How many legal moves the position has; 0 when unknown. */
  public int countLegalMoves(final Position pos) {
    return 0;
  }

  /**
   * Whether the piece on {@code sq} has any legal moves in an interactive review.
   */
  public boolean hasMovesFrom(final int sq) {
    // -1 stands for no square, the same value getSelectedSquare and getHoverSquare return.
    if (sq == -1) {
      return false;
    }
    if (!isInteractive()) {
      return false;
    }
    final Position pos = getPosition();
    if (!pos.isValid()) {
      return false;
    }
    // Moves are listed on a copy, not on the position getPosition returns.
    return !pos.copy().getMovesFrom(sq).isEmpty();
  }

  /**
   * Cycles the piece on a square through the game's piece types and calls {@code loadPosition} with the updated position.
   *
   * @param sq    target square
   * @param white true = place white, false = place black
   */
  public void placePiece(final int sq, final boolean white) {
    // All edits go to a copy. The reviewer sees them only through loadPosition.
    final Position pos = getPosition().copy();
    final boolean black = !white;
    // Mutates copy
    PieceKind kind = PieceKind.Any;
    // A piece matching the flag keeps its kind, so the cycle continues from it. Any other piece
    // restarts at the first type. The square is cleared before counting, so the replaced piece
    // does not count against the limit.
    if (pos.isOccupied(sq)) {
      if (pos.isOccupiedBy(sq, black)) {
        kind = pos.getPieceKind(sq);
      } else {
        kind = PieceKind.Any;
      }
      pos.clearSquare(sq);
    }
    // At the per-side limit nothing is loaded, so the cleared copy is dropped and the position
    // stays as it was.
    if (pos.countPieces(black) < gameType.getRules().getMaxPiecesPerSide()) {
      while (true) {
        try {
          kind = nextPieceType(kind);
          // Any means the cycle has passed the last type, so the square is left empty.
          if (kind == PieceKind.Any) {
            break;
          }
          // A type the position rejects throws, and the loop tries the next one. The loop always
          // ends, because nextPieceType returns Any after the last type.
          pos.putPiece(sq, black ? Side.Black : Side.White, kind);
          break;
        } catch (final IllegalPositionException ignored) {
          // try next piece type
        }
      }
      // Update position
      loadPosition(pos);
    }
  }

  /**
   * Any gives the first type and the last type gives Any, so repeated calls run through every type
   * and back to empty. A kind missing from the list throws CommonException.
   */
  private PieceKind nextPieceType(final PieceKind cur) {
    final PieceKind[] types = gameType.getRules().getPieceTypes();
    if (cur == PieceKind.Any) {
      return types[0];
    }
    for (int i = 0; i < types.length; ++i) {
      if (cur == types[i]) {
        if (i == types.length - 1) {
          return PieceKind.Any;
        } else {
          return types[i + 1];
        }
      }
    }
    final String msg = "unable to find piecetype " + cur + " among these: " + ArrayStrings.join(types);
    throw new CommonException(msg);
  }

  /**
   * Called on a committed square sequence whose last index is {@code sqIdx}. Applies a uniquely matching move; when several moves match a two-square sequence, asks the user to choose. Reports an invalid move when nothing matches a sequence of two or more squares.
   */
  public boolean handleSquareSequence(final int[] history, final int sqIdx, final boolean forPrimary) {
    final Position pos = getPosition();
    if (!pos.isValid()) {
      return false;
    }
    final Position snapshot = pos.copy();
    final List<Move> matches = snapshot.matchMoves(history, sqIdx);
    if (matches.isEmpty()) {
      // A single square is only a selection, so an unmatched one is not reported.
      if (sqIdx >= 1) {
        notifyInvalidMove();
      }
      return false;
    }
    // Click path: the square pair is resolved in a single lookup (no sub-match).
    if (sqIdx == 1) {
      final List<Move> exact = snapshot.getMoves(history[0], history[1]);
      if (exact.size() == 1) {
        applyMove(exact.getFirst(), forPrimary);
        return false;
      } else if (exact.size() >= 2) {
        chooseAndApplyMove(exact, snapshot, forPrimary);
        return false;
      }
    } else if (matches.size() == 1) {
      final Move m = matches.getFirst();
      if (m.isCompleteAt(sqIdx, snapshot)) {
        // Sequences longer than three squares are cut to the sqIdx + 1 squares entered. For
        // example, sqIdx 4 keeps history[0] through history[4].
        if (sqIdx > 2) {
          final int[] trimmed = new int[sqIdx + 1];
          System.arraycopy(history, 0, trimmed, 0, sqIdx + 1);
          m.setSquares(trimmed);
        }
      } else if (!canBranch() || sqIdx > 0) {
        return true;
      }
      applyMove(m, forPrimary);
      return false;
    }
    // Several matches on a longer sequence stay unresolved and also return true.
    return true;
  }

  /**
   * Called on a square-pair input. Applies a unique match, asks the user to choose among several, and otherwise, for a positive target distinct from the source, resets the selection and reports an invalid move.
   */
  public void handleSquarePair(final int sqFrom, final int sqTo, final boolean forPrimary) {
    final Position pos = getPosition();
    if (!pos.isValid()) {
      return;
    }
    final Position snapshot = pos.copy();
    final List<Move> matches = snapshot.getPairMoves(sqFrom, sqTo);
    if (matches.size() == 1) {
      applyMove(matches.getFirst(), forPrimary);
    } else if (matches.size() > 1) {
      chooseAndApplyMove(matches, snapshot, forPrimary);
    } else if (sqTo > 0 && sqTo != sqFrom) {
      onSelectionReset();
      notifyInvalidMove();
    }
  }

  /**
   * Hook that clears piece-select state for reviewers that maintain it. No-op by default.
   */
  protected void onSelectionReset() {
  }

  /**
   * Hook told that the marks (marked squares and arrows) of the move shown changed. No-op by default.
   */
  protected void onMarksChanged() {
  }

  /**
   * Notifies all listeners of the given position.
   */
  protected void notifyPositionChanged(final Position pos) {
    for (final BoardListener listener : List.copyOf(listeners)) {
      listener.onPositionReset(pos);
    }
  }

  /** Fires onSuppressed to all listeners. Called when an input gesture is rejected. */
  protected void notifyInvalidMove() {
    for (final BoardListener listener : List.copyOf(listeners)) {
      listener.onEffectSuppressed();
    }
  }

  /**
   * Fires onViewChanged to all listeners.
   */
  protected void notifyViewChanged() {
    for (final BoardListener listener : List.copyOf(listeners)) {
      listener.onViewChanged();
    }
  }

  /**
   * Whether a piece on {@code sq} can be picked up for drag. Default: false.
   */
  public boolean isDraggable(final int sq) {
    return false;
  }

  /**
   * Whether {@code sq} is a legal drop destination in the current drag interaction: as
   * {@link #canDropOn(int)} says.
   */
  public boolean isDropTarget(final int sq) {
    return canDropOn(sq);
  }

  /**
   * Releases whatever selection the input UI is holding. No-op by default.
   */
  public void clearSelection() {
  }

  /**
   * The currently selected source square, or -1 when no selection is held.
   */
  public int getSelectedSquare() {
    return -1;
  }

  /**
   * The currently hovered source-piece square, or -1 when no hover is held.
   */
  public int getHoverSquare() {
    return -1;
  }

  /** Fires onMoveApplied to all listeners. */
  protected void notifyMoveMade(final Position before, final Move move, final Position after) {
    for (final BoardListener l : List.copyOf(listeners)) {
      l.onMoveApplied(before, move, after);
    }
  }

  /**
   * Fires onEffectPreview to all listeners. {@code before} is the position before {@code move}, {@code after} the position after it.
   */
  protected void notifyMoveUndone(final Position before, final Move move, final Position after) {
    for (final BoardListener l : List.copyOf(listeners)) {
      l.onEffectPreview(before, move, after);
    }
  }

  /** Fires onFileChanged to all listeners. */
  public void notifySaved(final Path path) {
    for (final BoardListener l : List.copyOf(listeners)) {
      l.onFileChanged(path);
    }
  }

  /**
   * Fires onPositionReset with the given position on all listeners.
   */
  public void refreshPosition(final Position pos) {
    notifyPositionChanged(pos);
  }

  /**
   * Whether the current position is valid.
   */
  public boolean isReady() {
    return getPosition().isValid();
  }

  /** Whether the reviewed game has ended: the position is valid and its game is over. */
  public boolean isFinished() {
    final Position pos = getPosition();
    return pos != null && pos.isValid() && pos.isFinished();
  }

  /** The detail line shown for a substituted position; null when this reviewer has none. */
  public String getDetailText() {
    return null;
  }

  /** Whether a move taken back could be played again; a plain review keeps no such line. */
  public boolean canRedo() {
    return false;
  }

  /**
   * Whether the square may be picked: as a move source, or as the end of a legal move whose source
   * may be picked (an opponent's piece that can be taken).
   */
  public boolean isCellSelectable(final int square) {
    if (square == -1 || !isInteractive()) {
      return false;
    }
    if (canSelectSquare(square)) {
      return true;
    }
    final Position pos = getPosition();
    if (pos == null || !pos.isValid()) {
      return false;
    }
    for (final Move move : pos.copy().legalMoves()) {
      if (move.to() == square && canSelectSquare(move.from())) {
        return true;
      }
    }
    return false;
  }

  /** Whether the square is highlighted: the selected source square or a drop target for it. */
  public boolean isCellHighlighted(final int square) {
    return square != -1 && (square == getSelectedSquare() || isDropTarget(square));
  }
}
