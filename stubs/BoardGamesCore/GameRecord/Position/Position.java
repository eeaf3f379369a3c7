// Stand-in for the game core's Position: the pieces on the board, the side to move, and the rules of its game
package BoardGamesCore.GameRecord.Position;

import BoardGamesCore.GameRecord.Colour;
import BoardGamesCore.GameRecord.GameResult;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameTypes.GameDefinition;
import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

public class Position<S, M, D> implements BoardPosition<S, M, D>, GamePosition<S, M, D> {
    final GameDefinition<?, ?, ?> definition;
    final Rules rules;
    Side[] sides;
    PieceKind[] kinds;
    Side toMove;
    /** Chess castling rights: white king side, white queen side, black king side, black queen side. */
    protected boolean[] castling = new boolean[4];
    /** Square a pawn may capture en passant on, or 0. */
    protected int enPassant;
    int quietPlies;
    /** Moves played to reach this position from the position its game started in. */
    int plies;
    int lastSquare;
    boolean atRecordEnd = true;

    public Position(GameDefinition<?, ?, ?> definition) {
        this.definition = definition;
        this.rules = Rules.forGame(definition.key());
        sides = new Side[rules.squareCount() + 1];
        kinds = new PieceKind[rules.squareCount() + 1];
        toMove = rules.firstSide();
    }

    /** The start position of the game. */
    public static Position<?, ?, ?> start(GameDefinition<?, ?, ?> definition) {
        Position<?, ?, ?> position = definition.emptyPosition();
        position.rules.setUp(position);
        position.stateChanged();
        return position;
    }

    /** Reads a position back from its key (as written by key()). */
    public static Position<?, ?, ?> fromKey(GameDefinition<?, ?, ?> definition, String key) {
        Position<?, ?, ?> position = definition.emptyPosition();
        Rules rules = position.rules;
        String[] parts = key.trim().split(" ");
        String[] rows = parts[0].split("/");
        if (rows.length != rules.height) {
            throw new IllegalArgumentException("Bad position key " + key);
        }
        for (int row = 0; row < rules.height; row++) {
            int column = 0;
            String text = rows[row];
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (Character.isDigit(c)) {
                    int end = i;
                    while (end + 1 < text.length() && Character.isDigit(text.charAt(end + 1))) {
                        end++;
                    }
                    int empty = Integer.parseInt(text.substring(i, end + 1));
                    i = end;
                    // Count empty played squares, skipping the cells that are not played on.
                    while (empty > 0 && column < rules.width) {
                        if (rules.square(row, column) != 0) {
                            empty--;
                        }
                        column++;
                    }
                    continue;
                }
                while (column < rules.width && rules.square(row, column) == 0) {
                    column++;
                }
                int square = rules.square(row, column);
                if (square == 0) {
                    throw new IllegalArgumentException("Bad position key " + key);
                }
                position.place(square, Character.isUpperCase(c) ? Side.WHITE : Side.BLACK,
                        rules.kindOf(Character.toLowerCase(c)));
                column++;
            }
        }
        position.toMove = parts.length > 1 && parts[1].equals("b") ? Side.BLACK : Side.WHITE;
        if (parts.length > 2 && rules instanceof ChessRules) {
            position.castling[0] = parts[2].contains("K");
            position.castling[1] = parts[2].contains("Q");
            position.castling[2] = parts[2].contains("k");
            position.castling[3] = parts[2].contains("q");
        }
        if (parts.length > 3 && !parts[3].equals("-")) {
            position.enPassant = definition.squareAt(8 - (parts[3].charAt(1) - '0'), parts[3].charAt(0) - 'a');
        }
        position.stateChanged();
        return position;
    }

    public GameDefinition<?, ?, ?> definition() {
        return definition;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Position<S, M, D> copy() {
        Position<S, M, D> copy = (Position<S, M, D>) definition.emptyPosition();
        copy.copyFrom(this);
        return copy;
    }

    /** The pieces on the board, in square order. */
    public PlacedPiece[] pieces() {
        return cells();
    }

    /** The occupied cells, in square order. */
    protected Cell[] cells() {
        List<Cell> cells = new ArrayList<>();
        for (int square = 1; square < sides.length; square++) {
            if (sides[square] != null) {
                cells.add(new Cell(square, sides[square], kinds[square]));
            }
        }
        return cells.toArray(new Cell[0]);
    }

    public void copyFrom(Position<?, ?, ?> other) {
        sides = other.sides.clone();
        kinds = other.kinds.clone();
        toMove = other.toMove;
        castling = other.castling.clone();
        enPassant = other.enPassant;
        quietPlies = other.quietPlies;
        plies = other.plies;
        lastSquare = other.lastSquare;
        atRecordEnd = other.atRecordEnd;
        stateChanged();
    }

    /** Called after the position changed, for subclasses that keep state derived from it. */
    protected void stateChanged() {
        // A plain position keeps nothing derived.
    }

    public int squareCount() {
        return rules.squareCount();
    }

    private boolean onBoard(int square) {
        return square >= 1 && square < sides.length;
    }

    @Override
    public boolean isOccupied(int square) {
        return onBoard(square) && sides[square] != null;
    }

    public boolean hasPieceAt(int square) {
        return isOccupied(square);
    }

    public boolean isEmpty(int square) {
        return !isOccupied(square);
    }

    public boolean isOccupiedBy(int square, boolean black) {
        return isOccupied(square) && sides[square] == (black ? Side.BLACK : Side.WHITE);
    }

    public Side sideAt(int square) {
        return isOccupied(square) ? sides[square] : Side.NONE;
    }

    /** The side of the piece on the square; null for an empty square (the board panel reads it so). */
    public Side getSideAt(int square) {
        return isOccupied(square) ? sides[square] : null;
    }

    public PieceKind pieceKindAt(int square) {
        return isOccupied(square) ? kinds[square] : PieceKind.Any;
    }

    public PieceKind getPieceKind(int square) {
        return pieceKindAt(square);
    }

    /**
     * Puts a piece on a square (no side, or the kind Any, empties it). A piece the game does not
     * have, a chess pawn on the first or last rank, or a second king or general of a side is refused.
     */
    public void setPiece(int square, Side side, PieceKind kind) throws IllegalPositionException {
        if (side == null || side == Side.NONE || kind == null || kind == PieceKind.Any) {
            clearSquare(square);
            return;
        }
        if (!onBoard(square)) {
            throw new IllegalPositionException("No square " + square);
        }
        if (!java.util.List.of(rules.pieceKinds()).contains(kind)) {
            throw new IllegalPositionException(kind + " is not a piece of this game");
        }
        if (kind == PieceKind.Pawn && (rules.row(square) == 0 || rules.row(square) == rules.height - 1)) {
            throw new IllegalPositionException("A pawn cannot stand on the first or last rank");
        }
        if ((kind == PieceKind.King || kind == PieceKind.General) && countPieces(side, kind) > 0
                && !(sides[square] == side && kinds[square] == kind)) {
            throw new IllegalPositionException(side + " already has a " + kind);
        }
        place(square, side, kind);
    }

    public void putPiece(int square, Side side, PieceKind kind) throws IllegalPositionException {
        setPiece(square, side, kind);
    }

    /** Puts a piece on a square without the set-up checks (the rules' own moves and set-ups). */
    void place(int square, Side side, PieceKind kind) {
        sides[square] = side;
        kinds[square] = kind;
    }

    public void clearSquare(int square) {
        if (onBoard(square)) {
            sides[square] = null;
            kinds[square] = null;
        }
    }

    public int pieceCount(Side side) {
        int count = 0;
        for (int square = 1; square < sides.length; square++) {
            if (sides[square] == side) {
                count++;
            }
        }
        return count;
    }

    public int countPieces(boolean black) {
        return pieceCount(black ? Side.BLACK : Side.WHITE);
    }

    public int countPieces(Side side, PieceKind kind) {
        int count = 0;
        for (int square = 1; square < sides.length; square++) {
            if (sides[square] == side && kinds[square] == kind) {
                count++;
            }
        }
        return count;
    }

    /** Material score of a side: the sum of its pieces' usual values. */
    public int scoreOf(Side side) {
        int score = 0;
        for (int square = 1; square < sides.length; square++) {
            if (sides[square] == side) {
                score += switch (kinds[square]) {
                    case Pawn, Checker, Soldier -> 1;
                    case Knight, Bishop, Advisor, Elephant -> 3;
                    case Horse, Cannon -> 4;
                    case Rook, Chariot -> 5;
                    case Queen -> 9;
                    case Crowned -> 3;
                    default -> 0;
                };
            }
        }
        return score;
    }

    public Side sideToMove() {
        return toMove;
    }

    public Side getSideToMove() {
        return toMove;
    }

    public boolean isBlackToMove() {
        return toMove == Side.BLACK;
    }

    public boolean isWhiteToMove() {
        return toMove == Side.WHITE;
    }

    public void switchSideToMove() {
        toMove = toMove.opposite();
        enPassant = 0;
    }

    /** Swaps the colours of all pieces, mirrors the board top to bottom and hands the move to the other side. */
    public void reverseColours() {
        Side[] newSides = new Side[sides.length];
        PieceKind[] newKinds = new PieceKind[kinds.length];
        for (int square = 1; square < sides.length; square++) {
            if (sides[square] == null) {
                continue;
            }
            int mirror = rules.square(rules.height - 1 - rules.row(square), rules.column(square));
            if (mirror == 0) {
                mirror = rules.square(rules.height - 1 - rules.row(square), rules.width - 1 - rules.column(square));
            }
            newSides[mirror] = sides[square].opposite();
            newKinds[mirror] = kinds[square];
        }
        sides = newSides;
        kinds = newKinds;
        toMove = toMove.opposite();
        updateDerivedState();
    }

    /** Recomputes what follows from the pieces after an edit: castling rights and the en passant square. */
    public void updateDerivedState() {
        enPassant = 0;
        if (rules instanceof ChessRules chess) {
            chess.deriveCastling(this);
        }
    }

    public boolean isValid() {
        return rules.isValid(this);
    }

    /** The legal moves of the side to move (an array, so that callers holding a raw Position can walk it). */
    @Override
    public Move[] legalMoves() {
        return rules.legalMoves(this).toArray(new Move[0]);
    }

    public boolean hasLegalMoves() {
        return !rules.legalMoves(this).isEmpty();
    }

    public List<Move> legalMovesFrom(int square) {
        List<Move> result = new ArrayList<>();
        for (Move move : legalMoves()) {
            if (move.from() == square) {
                result.add(move);
            }
        }
        return result;
    }

    public List<Move> getMovesFrom(int square) {
        return legalMovesFrom(square);
    }

    public List<Move> movesFrom(int square) {
        return legalMovesFrom(square);
    }

    /** Legal moves from one square to another. */
    public List<Move> getMoves(int from, int to) {
        List<Move> result = new ArrayList<>();
        for (Move move : legalMoves()) {
            if (move.from() == from && move.to() == to) {
                result.add(move);
            }
        }
        return result;
    }

    public List<Move> movesBetween(int from, int to) {
        return getMoves(from, to);
    }

    public List<Move> getPairMoves(int from, int to) {
        return getMoves(from, to);
    }

    /** Legal moves whose path starts with the squares picked, up to and including index last (the board's newest pick). */
    public List<Move> matchMoves(int[] picked, int last) {
        List<Move> result = new ArrayList<>();
        for (Move move : legalMoves()) {
            int[] path = move.path();
            boolean matches = last < path.length;
            for (int i = 0; matches && i <= last; i++) {
                matches = path[i] == picked[i];
            }
            if (matches) {
                result.add(move);
            }
        }
        return result;
    }

    public Position<S, M, D> getMoveGenerator() {
        return this;
    }

    public boolean isLegal(Move move) {
        if (move == null) {
            return false;
        }
        for (Move legal : legalMoves()) {
            if (legal.sameAs(move)) {
                return true;
            }
        }
        return false;
    }

    /** Plays the move on this position, as play(move). */
    public void applyMove(Move move) {
        play(move);
    }

    /** Plays a legal move on this position (an illegal one is refused) and answers this position. */
    public Position<S, M, D> play(Move move) {
        Move legal = null;
        for (Move candidate : legalMoves()) {
            if (candidate.sameAs(move)) {
                legal = candidate;
                break;
            }
        }
        if (legal == null) {
            throw new IllegalArgumentException("Illegal move " + move + " in " + key());
        }
        Position<S, M, D> stateBefore = copy();
        rules.play(this, legal);
        plies++;
        lastSquare = legal.to();
        move.playedOn(this, stateBefore);
        stateChanged();
        return this;
    }

    /** The number of the move that is played next here: 1 in the game's start, 10 after nine moves each. */
    public int moveNumber() {
        return plies / 2 + 1;
    }

    public int lastSquare() {
        return lastSquare;
    }

    public boolean isFinished() {
        return !hasLegalMoves() || quietPlies >= 100;
    }

    public boolean isGameOver() {
        return isFinished();
    }

    public boolean isTerminal() {
        return isFinished();
    }

    /** A finished game that one side won. */
    public boolean isDecided() {
        return isFinished() && winner() != Colour.NONE;
    }

    public Colour winner() {
        if (hasLegalMoves() || quietPlies >= 100) {
            return Colour.NONE;
        }
        return Colour.of(rules.winnerWithoutMoves(this));
    }

    public GameResult result() {
        if (!isFinished()) {
            return GameResult.UNDECIDED;
        }
        return switch (winner()) {
            case WHITE -> GameResult.WHITE_WINS;
            case BLACK -> GameResult.BLACK_WINS;
            default -> GameResult.DRAW;
        };
    }

    /** Square of the king that is checkmated, or -1. */
    public int matedKingSquare() {
        return isFinished() && isDecided() ? rules.alertSquare(this) : -1;
    }

    /** Square of the side to move's king when it is in check, or -1. */
    public int getAlertSquare() {
        return rules.alertSquare(this);
    }

    public boolean isAtRecordEnd() {
        return atRecordEnd;
    }

    public void setAtRecordEnd(boolean atRecordEnd) {
        this.atRecordEnd = atRecordEnd;
    }

    /** Whether moves can be made on the position now. */
    @Override
    public boolean isActive() {
        return isPlayable();
    }

    /** Legal moves whose path starts with the squares picked so far, up to and including index last. */
    @Override
    public List<Move> legalMovesAlong(int[] picked, int last) {
        return matchMoves(picked, last);
    }

    public boolean isPlayable() {
        return isValid() && !isFinished();
    }

    public Position<S, M, D> getPlayable() {
        Position<S, M, D> playable = copy();
        playable.atRecordEnd = true;
        return playable;
    }

    /** The same placement and side to move, without move counters or the last move. */
    public Position<S, M, D> normalized() {
        Position<S, M, D> normal = copy();
        normal.quietPlies = 0;
        normal.lastSquare = 0;
        normal.atRecordEnd = true;
        return normal;
    }

    /** Text key of the placement, the side to move and (for chess) castling and en passant. */
    public String key() {
        return getKey(true);
    }

    /**
     * The position as FEN, with castling and en passant state either way: Analyse reads its engine
     * lines' moves from the position of toFen(false), which castles as the game does.
     */
    public String toFen(boolean withState) {
        return getKey(true);
    }

    /** The full state of the position, as its key. */
    public String state() {
        return key();
    }

    /** Whether this is the game's start position (the same pieces and side to move). */
    public boolean isStart() {
        return getKey(false).equals(start(definition).getKey(false));
    }

    /** The game's rules, as far as they accept a position: a position they accept is a valid one. */
    public PositionRules getRules() {
        return candidate -> candidate != null && candidate.isValid();
    }

    /** The position's value: the winner of a finished game, NONE otherwise (also for a draw). */
    public Colour getValue() {
        return isFinished() ? winner() : Colour.NONE;
    }

    public String getKey(boolean withState) {
        StringBuilder key = new StringBuilder();
        for (int row = 0; row < rules.height; row++) {
            int empty = 0;
            for (int column = 0; column < rules.width; column++) {
                int square = rules.square(row, column);
                if (square == 0) {
                    continue;
                }
                if (sides[square] == null) {
                    empty++;
                    continue;
                }
                if (empty > 0) {
                    key.append(empty);
                    empty = 0;
                }
                char letter = rules.letter(kinds[square]);
                key.append(sides[square] == Side.WHITE ? Character.toUpperCase(letter) : letter);
            }
            if (empty > 0) {
                key.append(empty);
            }
            if (row < rules.height - 1) {
                key.append('/');
            }
        }
        key.append(toMove == Side.BLACK ? " b" : " w");
        if (withState && rules instanceof ChessRules) {
            String rights = (castling[0] ? "K" : "") + (castling[1] ? "Q" : "") + (castling[2] ? "k" : "")
                    + (castling[3] ? "q" : "");
            key.append(' ').append(rights.isEmpty() ? "-" : rights);
            key.append(' ').append(enPassant == 0 ? "-" : rules.squareName(enPassant));
        }
        return key.toString();
    }

    public void writeTo(ByteBuf buffer) {
        buffer.writeByte(toMove.ordinal());
        for (int square = 1; square < sides.length; square++) {
            buffer.writeByte(sides[square] == null ? 0 : sides[square].ordinal() * 16 + kinds[square].ordinal() + 1);
        }
        for (boolean right : castling) {
            buffer.writeBoolean(right);
        }
        buffer.writeByte(enPassant);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Position<?, ?, ?> position && definition == position.definition
                && key().equals(position.key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public String toString() {
        return key();
    }
}
