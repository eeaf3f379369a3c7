package BoardGames.UserInterface.Components.board;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.GameRecord.GameResult;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Notation.AccessibilityOptions;
import BoardGamesCore.GameRecord.Position.PieceKind;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.Settings.BoardGameLocalization;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/// Turns board state (a position, a move, the turn, the squares) into the sentences a screen reader
/// speaks. It only reads; every description is derived from the position on demand.
public class AccessibilityDescriber
{
  // ═══════════════════════════════════════════════════════
  // Static fields.
  // ═══════════════════════════════════════════════════════

  /// The options with which a move is written in notation when it is announced.
  private static final @NotNull AccessibilityOptions NOTATION_OPTIONS = new AccessibilityOptions(true, false, true);

  // ═══════════════════════════════════════════════════════
  // State members.
  // ═══════════════════════════════════════════════════════

  /// The application object.
  private final @NotNull BoardGameApplication _application;

  // ═══════════════════════════════════════════════════════
  // Construction.
  // ═══════════════════════════════════════════════════════

  public AccessibilityDescriber(@NotNull BoardGameApplication p_application)
  {
    _application = p_application;
  }

  // ═══════════════════════════════════════════════════════
  // Descriptions.
  // ═══════════════════════════════════════════════════════

  // ↓ Square and piece.

  /// One square as it is heard: its name, then either what stands on it or *empty*.
  ///
  /// @param p_position The position to read. May be null: the square is then spoken of as empty.
  /// @param p_i The square's index.
  /// @return The spoken description of the square.
  public @NotNull String describeSquare(@Nullable Position p_position, int p_i)
  {
    final String name = describeSquareName(p_i);

    if (p_position == null || p_position.isEmpty(p_i))
      return name + ", " + localization().ACCESSIBILITY_EMPTY_SQUARE.text();

    return name + ", " + describeSquareContents(p_position, p_i);
  }

  /// A piece as it is named: its colour, then its kind.
  ///
  /// @param p_side The side the piece belongs to. May be null.
  /// @param p_pieceKind The kind of piece. May be null.
  /// @return The spoken description of the piece.
  public @NotNull String describePiece(@Nullable Side p_side, @Nullable PieceKind p_pieceKind)
  {
    return describeSide(p_side) + " " + describePieceType(p_pieceKind);
  }

  // ↓ Move.

  /// A move as it is announced: the mover's colour, then the move in notation, then the outcome if
  /// the move ended the game.
  ///
  /// @param p_moverPosition The position from which the move was played.
  /// @param p_move The move.
  /// @param p_movedPosition The position the move led to. May be null: there is then no outcome to speak of.
  /// @return The spoken description of the move.
  public @NotNull String describeMove(@NotNull Position p_moverPosition, @NotNull Move p_move, @Nullable Position p_movedPosition)
  {
    final StringBuilder builder = new StringBuilder();

    builder.append(describeSide(p_moverPosition.sideToMove()));
    builder.append(": ");

    _application.session.game().variant().notation().format(p_move, builder, p_moverPosition, NOTATION_OPTIONS);

    if (p_movedPosition != null && p_movedPosition.isGameOver())
    {
      final String outcome = describeOutcome(p_movedPosition);
      builder.append(". ").append(outcome);
    }

    return builder.toString();
  }

  /// The same description for positions as the board shows them; every such position is a game position.
  public @NotNull String describeMove(@NotNull BoardGamesCore.GameRecord.Position.BoardPosition p_moverPosition,
    @NotNull Move p_move, @Nullable BoardGamesCore.GameRecord.Position.BoardPosition p_movedPosition)
  {
    return describeMove((Position) p_moverPosition, p_move, (Position) p_movedPosition);
  }

  // ↓ Alerts.

  /// The alert spoken when an illegal move is refused.
  public @NotNull String illegalMoveMessage()
  {
    return localization().ACCESSIBILITY_ILLEGAL_MOVE.text();
  }

  /// The alert spoken when an input is refused because the view changed.
  public @NotNull String refusedViewChangedMessage()
  {
    return localization().BOARD_REFUSED_VIEW_CHANGED.text();
  }

  /// The alert spoken when an input is refused because a preview is shown.
  public @NotNull String refusedPreviewShownMessage()
  {
    return localization().BOARD_REFUSED_PREVIEW_SHOWN.text();
  }

  // ↓ Turn & board.

  /// Whose turn it is: the mover's colour, then *to move*. If the position is at the end of the
  /// record and the game is over, the outcome is spoken instead.
  ///
  /// @param p_position The position to read. May be null: there is then no turn to speak of.
  /// @return The spoken description of the turn.
  public @NotNull String describeTurn(@Nullable Position p_position)
  {
    if (p_position == null)
      return "";
    if (p_position.isAtRecordEnd() && p_position.isGameOver())
      return describeOutcome(p_position);

    return describeSide(p_position.sideToMove()) + " " + localization().ACCESSIBILITY_TO_MOVE.text();
  }

  /// The same description for a position as the board shows it.
  public @NotNull String describeTurn(@Nullable BoardGamesCore.GameRecord.Position.BoardPosition p_position)
  {
    return describeTurn((Position) p_position);
  }

  /// Every occupied square of the board, each as its piece followed by the square's name, separated
  /// by commas. A board without pieces is spoken of as empty.
  ///
  /// @param p_position The position to read. May be null: there is then no board to speak of.
  /// @return The spoken description of the occupied squares.
  public @NotNull String describeOccupiedSquares(@Nullable Position p_position)
  {
    if (p_position == null)
      return "";

    final int squareCount =
      _application.gameType.definition().squareCount();
    final StringBuilder builder = new StringBuilder();

    // Square indices start at 1.
    for (int i = 1; i <= squareCount; i++)
    {
      if (!p_position.isEmpty(i))
      {
        if (builder.length() > 0)
          builder.append(", ");

        final String contents = describeSquareContents(p_position, i);
        final String name = describeSquareName(i);
        builder.append(contents).append(" ").append(name);
      }
    }

    if (builder.length() == 0)
      return localization().ACCESSIBILITY_EMPTY_SQUARE.text();

    return builder.toString();
  }

  /// The board's contents for its stage label: the same description as [#describeOccupiedSquares],
  /// which speaks of an empty board when no square holds a piece.
  ///
  /// @param p_position The position to read. May be null.
  /// @return The spoken description of the board's squares.
  public @NotNull String describeEmptySquares(@Nullable Position p_position)
  {
    return describeOccupiedSquares(p_position);
  }

  // ═══════════════════════════════════════════════════════
  // Derivation.
  // ═══════════════════════════════════════════════════════

  /// The outcome of a finished game: a draw, a win (preceded by *checkmate* where the position holds
  /// one), or a bare *game over* when the result names no winner.
  ///
  /// @param p_position The final position.
  /// @return The spoken outcome.
  @NotNull private String describeOutcome(@NotNull Position p_position)
  {
    final BoardGameLocalization localization = localization();
    final GameResult outcome = p_position.result();

    if (outcome.isDraw())
      return localization.ACCESSIBILITY_DRAW.text();
    if (!outcome.isWhiteWin() && !outcome.isBlackWin())
      return localization.ACCESSIBILITY_GAME_OVER.text();

    final String winner =
      (outcome.isWhiteWin() ? localization.DOSSIER_COLOUR_WHITE.text() : localization.DOSSIER_COLOUR_BLACK.text()) +
      " " + localization.ACCESSIBILITY_WINS.text();

    if (p_position.matedKingSquare() != -1)
      return localization.ACCESSIBILITY_CHECKMATE.text() + ", " + winner;

    return winner;
  }

  /// A selected square: its piece, its name, *selected*, and then the squares its piece can move to.
  ///
  /// @param p_position The position to read.
  /// @param p_i The square's index.
  /// @return The spoken description of the selected square.
  public @NotNull String describeSelectedSquare(@NotNull Position p_position, int p_i)
  {
    final StringBuilder builder = new StringBuilder();

    final String contents = describeSquareContents(p_position, p_i);
    final String name = describeSquareName(p_i);
    builder.append(contents).append(" ").append(name);

    final String selected =
      localization().ACCESSIBILITY_SELECTED.text();
    builder.append(" ").append(selected);

    final String legalMoves = describeLegalMoves(p_position, p_i);

    if (!legalMoves.isEmpty())
    {
      final String legalMovesLabel =
        localization().ACCESSIBILITY_LEGAL_MOVES.text();
      builder.append(". ").append(legalMovesLabel).append(" ").append(legalMoves);
    }

    return builder.toString();
  }

  /// The same description for a position as the board shows it.
  public @NotNull String describeSelectedSquare(@NotNull BoardGamesCore.GameRecord.Position.BoardPosition p_position, int p_i)
  {
    return describeSelectedSquare((Position) p_position, p_i);
  }

  // ↓ Derivation of the piece.

  /// The piece standing on the square: its colour and its kind.
  @NotNull private String describeSquareContents(@NotNull Position p_position, int p_i)
  {
    final Side side =
      p_position.sideAt(p_i);
    final PieceKind pieceKind =
      p_position.pieceKindAt(p_i);

    return describePiece(side, pieceKind);
  }

  /// The names of the squares the piece on the given square can move to, each named once.
  ///
  /// @param p_position The position to read.
  /// @param p_from The square the piece stands on.
  /// @return The comma-separated destination squares; empty if there are none.
  @NotNull private String describeLegalMoves(@NotNull Position p_position, int p_from)
  {
    final List<Move> legalMoves = p_position.legalMovesFrom(p_from);
    if (legalMoves == null)
      return "";

    final StringBuilder builder = new StringBuilder();
    final Set<Integer> reachableSet = new HashSet<>();

    for (final Move move : legalMoves)
    {
      final int[] steps = move.squarePath(p_position);
      if (steps == null || steps.length == 0)
        continue;

      // The last square of the path is the destination.
      final int to = steps[steps.length - 1];

      // Several moves may end on the same square.
      if (!reachableSet.add(to))
        continue;

      if (builder.length() > 0)
        builder.append(", ");
      builder.append(describeSquareName(to));
    }

    return builder.toString();
  }

  /// The name of a square as the board names it.
  @NotNull String describeSquareName(int p_id)
  {
    return _application.gameType.definition().squareName(p_id);
  }

  /// A side's colour: white or black.
  @NotNull private String describeSide(@Nullable Side p_side)
  {
    if (p_side == null)
      return "";
    if (p_side.isWhite())
      return localization().DOSSIER_COLOUR_WHITE.text();

    return localization().DOSSIER_COLOUR_BLACK.text();
  }

  /// The name of a kind of piece; empty for a kind without a name.
  @NotNull private String describePieceType(@Nullable PieceKind p_pieceKind)
  {
    if (p_pieceKind == null)
      return "";

    final BoardGameLocalization localization = localization();

    // On a board with a single piece kind, men and crowned pieces are both spoken of as discs.
    if (hasSingleKind() && (p_pieceKind == PieceKind.Checker || p_pieceKind == PieceKind.Crowned))
      return localization.ACCESSIBILITY_PIECE_DISC.text();

    // Chess.
    if (p_pieceKind == PieceKind.King)
      return localization.ACCESSIBILITY_PIECE_KING.text();
    if (p_pieceKind == PieceKind.Queen)
      return localization.ACCESSIBILITY_PIECE_QUEEN.text();
    if (p_pieceKind == PieceKind.Rook)
      return localization.ACCESSIBILITY_PIECE_ROOK.text();
    if (p_pieceKind == PieceKind.Bishop)
      return localization.ACCESSIBILITY_PIECE_BISHOP.text();
    if (p_pieceKind == PieceKind.Knight)
      return localization.ACCESSIBILITY_PIECE_KNIGHT.text();
    if (p_pieceKind == PieceKind.Pawn)
      return localization.ACCESSIBILITY_PIECE_PAWN.text();

    // Draughts.
    if (p_pieceKind == PieceKind.Checker)
      return localization.ACCESSIBILITY_PIECE_MAN.text();
    if (p_pieceKind == PieceKind.Crowned)
      return localization.ACCESSIBILITY_PIECE_KING.text();

    // Xiangqi.
    if (p_pieceKind == PieceKind.General)
      return localization.ACCESSIBILITY_PIECE_GENERAL.text();
    if (p_pieceKind == PieceKind.Advisor)
      return localization.ACCESSIBILITY_PIECE_ADVISOR.text();
    if (p_pieceKind == PieceKind.Elephant)
      return localization.ACCESSIBILITY_PIECE_ELEPHANT.text();
    if (p_pieceKind == PieceKind.Horse)
      return localization.ACCESSIBILITY_PIECE_HORSE.text();
    if (p_pieceKind == PieceKind.Chariot)
      return localization.ACCESSIBILITY_PIECE_CHARIOT.text();
    if (p_pieceKind == PieceKind.Cannon)
      return localization.ACCESSIBILITY_PIECE_CANNON.text();
    if (p_pieceKind == PieceKind.Soldier)
      return localization.ACCESSIBILITY_PIECE_SOLDIER.text();

    return "";
  }

  /// @return True if the board has only one kind of piece.
  private boolean hasSingleKind()
  {
    return _application.gameType.definition().getPieceKinds().length == 1;
  }

  /// @return The application's localization.
  @NotNull private BoardGameLocalization localization()
  {
    return _application.localization;
  }
}
