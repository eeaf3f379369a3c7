// Stand-in for the game core's EndgameSupport: sets won endgames to practise and judges the moves, with the engine's help
package BoardGamesCore.Endgame.drill;

import BoardGamesCore.Engine.Analysis.EngineLine;
import BoardGamesCore.Engine.Analysis.EngineLines;
import BoardGamesCore.Engine.Analysis.ScoredLine;
import BoardGamesCore.Engine.EngineService;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameTypes.GameType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * Chess endgames with a lone defending king: the attacking side's pieces are placed at random
 * and the engine (UCI) tells whether the position is won, what the defender best plays and
 * whether a move keeps the win. Other game types offer no drills.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class EndgameSupport {
    /** The engine searches this long to rate a position. */
    static final String QUICK_SEARCH = "movetime 150";
    /** A score beyond this many hundredths of a pawn counts as won. */
    static final int WON = 400;

    private final GameType gameType;
    private final EngineService engine;

    public EndgameSupport(GameType gameType, EngineService engine) {
        this.gameType = Objects.requireNonNull(gameType, "gameType");
        this.engine = Objects.requireNonNull(engine, "engine");
    }

    private boolean isChess() {
        return gameType.key().equals("chess");
    }

    /** The endgames offered: the attacking pieces besides the kings. */
    public List<EndgameCategory> categories() {
        if (!isChess()) return List.of();
        return List.of(new EndgameCategory("KQK", "King and queen against king"),
                new EndgameCategory("KRK", "King and rook against king"),
                new EndgameCategory("KBBK", "King and two bishops against king"),
                new EndgameCategory("KBNK", "King, bishop and knight against king"));
    }

    /** A won position of the category with the attacker (white, the user) to move; null when none was found. */
    public EndgameDrill generateDrill(EndgameCategory category, Random random) {
        String pieces = category.key().substring(1, category.key().length() - 1);
        for (int attempt = 0; attempt < 50; attempt++) {
            char[] board = new char[64];
            java.util.Arrays.fill(board, '.');
            int whiteKing = random.nextInt(64);
            int blackKing = random.nextInt(64);
            if (Math.abs(whiteKing / 8 - blackKing / 8) <= 1 && Math.abs(whiteKing % 8 - blackKing % 8) <= 1) continue;
            board[whiteKing] = 'K';
            board[blackKing] = 'k';
            boolean placed = true;
            for (char piece : pieces.toCharArray()) {
                int square = random.nextInt(64);
                if (board[square] != '.') {
                    placed = false;
                    break;
                }
                board[square] = piece;
            }
            if (!placed) continue;
            // With white to move the black king may not stand in check.
            if (attackedByWhite(board, blackKing)) continue;
            try {
                Position position = Position.fromKey(gameType.getDefinition(), fen(board) + " w - -");
                if (position.isGameOver() || score(position) < WON) continue;
                return new EndgameDrill(position, Side.WHITE);
            } catch (RuntimeException unusable) {
                // Not a position of the game; try another placement.
            }
        }
        return null;
    }

    /** Whether a white piece (queen, rook, bishop, knight or king) attacks the square. */
    private static boolean attackedByWhite(char[] board, int square) {
        int row = square / 8;
        int column = square % 8;
        int[][] lines = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}, {1, 1}, {1, -1}, {-1, 1}, {-1, -1}};
        for (int[] line : lines) {
            boolean straight = line[0] == 0 || line[1] == 0;
            for (int r = row + line[0], c = column + line[1], steps = 1; r >= 0 && r < 8 && c >= 0 && c < 8;
                    r += line[0], c += line[1], steps++) {
                char piece = board[r * 8 + c];
                if (piece == '.') continue;
                if (piece == 'Q' || (piece == 'R' && straight) || (piece == 'B' && !straight) || (piece == 'K' && steps == 1)) return true;
                break;
            }
        }
        int[][] jumps = {{1, 2}, {2, 1}, {-1, 2}, {-2, 1}, {1, -2}, {2, -1}, {-1, -2}, {-2, -1}};
        for (int[] jump : jumps) {
            int r = row + jump[0];
            int c = column + jump[1];
            if (r >= 0 && r < 8 && c >= 0 && c < 8 && board[r * 8 + c] == 'N') return true;
        }
        return false;
    }

    private static String fen(char[] board) {
        StringBuilder fen = new StringBuilder();
        for (int row = 0; row < 8; row++) {
            int empty = 0;
            for (int column = 0; column < 8; column++) {
                char piece = board[row * 8 + column];
                if (piece == '.') {
                    empty++;
                    continue;
                }
                if (empty > 0) fen.append(empty);
                empty = 0;
                fen.append(piece);
            }
            if (empty > 0) fen.append(empty);
            if (row < 7) fen.append('/');
        }
        return fen.toString();
    }

    /** Plays the move on the position (the user's side to move) and tells what it did to the win. */
    public EndgameVerdict judgeMove(Position position, Move move, Side userSide) {
        try {
            position.play(move);
            if (position.isGameOver()) {
                return position.result().isDraw() ? EndgameVerdict.WIN_TO_DRAW : EndgameVerdict.WIN_KEPT;
            }
            int forDefender = score(position);
            if (forDefender <= -WON) return EndgameVerdict.WIN_KEPT;
            if (forDefender >= WON) return EndgameVerdict.WIN_TO_LOSS;
            return EndgameVerdict.WIN_TO_DRAW;
        } catch (RuntimeException engineFailed) {
            return EndgameVerdict.UNKNOWN;
        }
    }

    /** The defender's reply: the engine's choice, or a random legal move when the engine gives none. */
    public Move chooseReply(Position position, Random random) {
        Move[] legal = position.legalMoves();
        if (legal.length == 0) return null;
        try {
            EngineLines lines = engine.analyse(position.toFen(true), QUICK_SEARCH, 10_000, null);
            if (!lines.isEmpty() && lines.lines().getFirst() instanceof ScoredLine best) {
                return gameType.notations().engineNotation().parse(best.move(), position);
            }
        } catch (Exception engineFailed) {
            // The random reply below keeps the drill going.
        }
        return legal[random.nextInt(legal.length)];
    }

    /** The user's moves from the position that keep the win. */
    public List<Move> winningMoves(Position position, Side userSide) {
        List<Move> winning = new ArrayList<>();
        for (Move move : position.legalMoves()) {
            Position after = position.copy();
            if (judgeMove(after, move, userSide) == EndgameVerdict.WIN_KEPT) winning.add(move);
        }
        return winning;
    }

    /** Whether the attacker came closer to mate from one position to the next (both with the same side to move). */
    public boolean madeProgress(Position before, Position after) {
        try {
            return mateDistance(after) < mateDistance(before);
        } catch (RuntimeException engineFailed) {
            return false;
        }
    }

    /** The moves to mate for the side to move, or a large number when the engine sees none. */
    private int mateDistance(Position position) {
        String[] score = bestScore(position);
        return score.length == 2 && score[0].equals("mate") ? Math.abs(Integer.parseInt(score[1])) : Integer.MAX_VALUE;
    }

    /** The position's value for the side to move, in hundredths of a pawn; mates count as 10000. */
    private int score(Position position) {
        String[] score = bestScore(position);
        if (score.length != 2) return 0;
        int value = Integer.parseInt(score[1]);
        if (score[0].equals("mate")) return value > 0 ? 10_000 : -10_000;
        return value;
    }

    private String[] bestScore(Position position) {
        EngineLines lines = engine.analyse(position.toFen(true), QUICK_SEARCH, 10_000, null);
        if (lines.isEmpty()) return new String[0];
        EngineLine best = lines.lines().getFirst();
        return best instanceof ScoredLine scored ? scored.score().split(" ") : new String[0];
    }

    /** Ends the engine. */
    public void release() {
        engine.release(this);
    }
}
