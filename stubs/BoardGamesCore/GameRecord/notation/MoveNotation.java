// Stand-in for the game core's MoveNotation: writes moves as players read them (or as engines do) and reads them back
package BoardGamesCore.GameRecord.notation;

import BoardGamesCore.GameRecord.Move.AmbiguousMoveException;
import BoardGamesCore.GameRecord.Move.Glyph;
import BoardGamesCore.GameRecord.Move.IllegalMoveException;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.PieceKind;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameTypes.GameDefinition;

import java.util.ArrayList;
import java.util.List;

public class MoveNotation<P, M> {
    private static final AccessibilityOptions PLAIN = new AccessibilityOptions(false, false, false);

    private final GameDefinition<?, ?, ?> definition;
    /** Engine notation: from and to squares (and promotion letter), as UCI-style engines write moves. */
    private final boolean engine;

    public MoveNotation(GameDefinition<?, ?, ?> definition, boolean engine) {
        this.definition = definition;
        this.engine = engine;
    }

    public boolean isEngineNotation() {
        return engine;
    }

    /** The symbol written for a glyph code. */
    protected String glyphSymbol(int code) {
        for (Glyph glyph : Glyph.STANDARD) {
            if (glyph.code() == code) {
                return glyph.symbol();
            }
        }
        return "$" + code;
    }

    public String format(Move move, Position position, AccessibilityOptions options) {
        StringBuilder text = new StringBuilder();
        format(move, text, position, options);
        return text.toString();
    }

    public void formatTo(Move move, StringBuilder text, Position position, AccessibilityOptions options) {
        format(move, text, position, options);
    }

    /** Appends the move as played from the position. */

    public void format(Move move, StringBuilder text, Position position, AccessibilityOptions options) {
        Position<?, ?, ?> before = position;
        String key = definition.key();
        if (engine) {
            text.append(coordinates(move));
        } else if (key.equals("chess")) {
            text.append(chess(move, before, options));
        } else if (key.equals("checkers") || key.equals("draughts")) {
            int[] path = move.path();
            String separator = move.isCapture() ? "x" : "-";
            for (int i = 0; i < path.length; i++) {
                if (i > 0) {
                    text.append(separator);
                }
                if (i == 0 || i == path.length - 1 || options.longForm()) {
                    text.append(path[i]);
                } else {
                    text.setLength(text.length() - 1);
                }
            }
        } else if (key.equals("othello")) {
            text.append(move.path().length == 0 ? "--" : definition.squareName(move.to()));
        } else {
            PieceKind kind = before.pieceKindAt(move.from());
            text.append(letter(kind, false)).append(definition.squareName(move.from()))
                    .append(move.isCapture() ? 'x' : '-').append(definition.squareName(move.to()));
        }
        if (options.marks() && !engine) {
            List<Glyph> glyphs = move.getGlyphs();
            for (Glyph glyph : glyphs) {
                text.append(glyphSymbol(glyph.code()));
            }
        }
    }

    private String coordinates(Move move) {
        if (move.path().length == 0) {
            return "0000";
        }
        StringBuilder text = new StringBuilder();
        boolean numbered = definition.isNumberedFromTop();
        int[] path = move.path();
        for (int i = 0; i < path.length; i++) {
            if (numbered && i > 0) {
                text.append(move.isCapture() ? 'x' : '-');
            }
            text.append(definition.squareName(path[i]));
            if (definition.key().equals("othello")) {
                break;
            }
        }
        if (move.promotion() != null) {
            text.append(Character.toLowerCase(letter(move.promotion(), false).charAt(0)));
        }
        return text.toString();
    }

    private static String letter(PieceKind kind, boolean symbols) {
        if (symbols) {
            return switch (kind) {
                case King -> "\u2654";
                case Queen -> "\u2655";
                case Rook -> "\u2656";
                case Bishop -> "\u2657";
                case Knight -> "\u2658";
                default -> "";
            };
        }
        return switch (kind) {
            case King, General -> "K";
            case Queen -> "Q";
            case Rook, Chariot -> "R";
            case Bishop -> "B";
            case Knight -> "N";
            case Advisor -> "A";
            case Elephant -> "E";
            case Horse -> "H";
            case Cannon -> "C";
            default -> "";
        };
    }

    /** Standard algebraic notation, with disambiguation and check or mate marks. */
    private String chess(Move move, Position<?, ?, ?> before, AccessibilityOptions options) {
        PieceKind kind = before.pieceKindAt(move.from());
        StringBuilder text = new StringBuilder();
        if (kind == PieceKind.King && Math.abs(definition.column(move.to(), true) - definition.column(move.from(), true)) == 2) {
            text.append(definition.column(move.to(), true) == 7 ? "O-O" : "O-O-O");
        } else {
            String from = definition.squareName(move.from());
            if (kind == PieceKind.Pawn) {
                if (move.isCapture() || options.longForm()) {
                    text.append(options.longForm() ? from : from.substring(0, 1));
                }
            } else {
                text.append(letter(kind, options.symbols()));
                if (options.longForm()) {
                    text.append(from);
                } else {
                    boolean sameFile = false;
                    boolean sameRank = false;
                    boolean other = false;
                    for (Move rival : before.legalMoves()) {
                        if (rival.to() == move.to() && rival.from() != move.from()
                                && before.pieceKindAt(rival.from()) == kind) {
                            other = true;
                            String rivalFrom = definition.squareName(rival.from());
                            sameFile |= rivalFrom.charAt(0) == from.charAt(0);
                            sameRank |= rivalFrom.substring(1).equals(from.substring(1));
                        }
                    }
                    if (other) {
                        text.append(!sameFile ? from.substring(0, 1) : !sameRank ? from.substring(1) : from);
                    }
                }
            }
            if (move.isCapture()) {
                text.append('x');
            } else if (options.longForm()) {
                text.append('-');
            }
            text.append(definition.squareName(move.to()));
            if (move.promotion() != null) {
                text.append('=').append(letter(move.promotion(), options.symbols()));
            }
        }
        if (options.marks()) {
            Position<?, ?, ?> after = before.copy();
            after.play(move.copy());
            if (after.getAlertSquare() != -1) {
                text.append(after.hasLegalMoves() ? "+" : "#");
            }
        }
        return text.toString();
    }

    /** Reads a move written in this notation (or in engine coordinates) for the position. */
    public Move parse(String text, Position position) throws AmbiguousMoveException, IllegalMoveException {
        Position<?, ?, ?> before = position;
        String wanted = clean(text);
        List<Move> found = new ArrayList<>();
        for (Move move : before.legalMoves()) {
            String written = clean(format(move, before, PLAIN));
            String engineText = clean(coordinates(move));
            if (written.equals(wanted) || engineText.equalsIgnoreCase(wanted)
                    || written.replace("0", "O").equals(wanted.replace("0", "O"))) {
                found.add(move);
            }
        }
        if (found.isEmpty() && (definition.isNumberedFromTop())) {
            // Draughts moves may be written with just their first and last squares.
            String[] parts = wanted.split("[-x]");
            if (parts.length >= 2) {
                try {
                    int from = Integer.parseInt(parts[0]);
                    int to = Integer.parseInt(parts[parts.length - 1]);
                    found.addAll(before.getMoves(from, to));
                } catch (NumberFormatException notNumbers) {
                    // not a numbered move
                }
            }
        }
        if (found.isEmpty()) {
            throw new IllegalMoveException("Not a legal move: " + text);
        }
        if (found.size() > 1) {
            throw new AmbiguousMoveException("More than one move fits " + text);
        }
        return found.getFirst();
    }

    /** The notation's name, stable across runs (the settings file keeps it): game and kind. */
    @Override
    public String toString() {
        String kind = engine ? "coordinates" : definition.isNumberedFromTop() ? "numeric"
                : definition.key().equals("chess") ? "algebraic" : "standard";
        return definition.key() + "-" + kind;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MoveNotation<?, ?> notation && notation.getClass() == getClass()
                && notation.definition == definition && notation.engine == engine;
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    private static String clean(String text) {
        return text.trim().replaceAll("[+#!?]", "").replace("=", "").replace("e.p.", "").trim();
    }
}
