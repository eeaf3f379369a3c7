package BoardGames.UserInterface.Components;

import BoardGamesCore.GameRecord.Move.Glyph;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Position.PositionLimits;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameRecord.analysis.Evaluation;
import BoardGamesCore.GameRecord.analysis.EvaluationCache;
import BoardGamesCore.GameRecord.analysis.PrincipalLine;
import BoardGamesCore.GameRecord.annotation.AnnotationBox;
import BoardGamesCore.GameRecord.annotation.AnnotationBoxKind;
import BoardGamesCore.GameRecord.annotation.AnnotationBoxes;
import BoardGamesCore.GameRecord.game.Game;
import BoardGamesCore.GameRecord.notation.MoveNotation;
import BoardGamesCore.GameRecord.notation.NotationStyle;
import BoardGamesCore.GameTypes.Chess.notation.ChessGlyphs;
import BoardGamesCore.GameTypes.Chess.notation.ChessNotation;
import BoardGamesCore.OpeningBook.Book;
import BoardGamesCore.OpeningBook.BookMatcher;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Derives the Moves table data from the current game:
 *
 * <ul>
 *   <li>the variant table, {@code "main"} first, then the game's other
 *       lines in {@link Game#variantNames()} order;</li>
 *   <li>one row for the root position and one per ply of the selected line,
 *       with SAN, score pair, evaluation, best line, glyphs and
 *       alternatives;</li>
 *   <li>annotation box summaries;</li>
 *   <li>the opening book ply, the header and the (possibly shortened)
 *       note.</li>
 * </ul>
 *
 * Warnings about clipped glyphs or notes are raised once per latch;
 * {@link #snapshot()} carries the latches and collected warnings.
 */
public final class MoveTableBuilder {

    private static final String MAIN_VARIANT = "main";
    private static final String COMMENT_SEPARATOR = " \u00b7 ";
    private static final String ELLIPSIS = "\u2026";

    private final Game game;
    private final String projectionLine;
    private final int startPly;
    private final MoveNotation notationProjection;
    private final Side scoreSide;
    private final Book openingBook;
    private final boolean bookLookupEnabled;

    /**
     * Maps a chess notation to one whose glyph symbols come from
     * {@link ChessGlyphs}; any other notation is returned unchanged.
     */
    public static MoveNotation chessNotation(MoveNotation notation) {
        if (!(notation instanceof ChessNotation)) {
            return notation;
        }
        // One symbol is stored per label index, from 0 to labelCount() - 1. PlyLabelArray reads
        // them by that index.
        int plys = PositionLimits.labelCount();
        String[] symbols = new String[plys];
        for (int ply = 0; ply < plys; ply++) {
            symbols[ply] = ChessGlyphs.symbol(ply);
        }
        return new PlyLabelArray(symbols);
    }

    private final Set<Integer> selectableMoveCodes;

    private static final NotationStyle PLAIN_STYLE =
            new NotationStyle(false, false, true);
    private static final NotationStyle FIGURINE_STYLE =
            new NotationStyle(true, false, true);

    private final List<String> warnings = new ArrayList<>();
    private boolean noteTruncationWarned;
    private boolean glyphLimitWarned;
    private boolean glyphOmissionWarned;

    MoveTableBuilder(
            Game game,
            String projectionLine,
            int startPly,
            MoveNotation notationProjection,
            Side scoreSide,
            Book openingBook,
            boolean bookLookupEnabled,
            Set<Integer> selectableMoveCodes) {
        // Starts with every latch cleared.
        this(
                game,
                projectionLine,
                startPly,
                notationProjection,
                scoreSide,
                openingBook,
                bookLookupEnabled,
                selectableMoveCodes,
                false,
                false,
                false);
    }

    /**
     * The three latch flags let a new builder carry on from an earlier snapshot. Each kind of
     * warning is then raised once across builds rather than once per builder. The warnings list
     * itself always starts empty.
     */
    MoveTableBuilder(
            Game game,
            String projectionLine,
            int startPly,
            MoveNotation notationProjection,
            Side scoreSide,
            Book openingBook,
            boolean bookLookupEnabled,
            Set<Integer> selectableMoveCodes,
            boolean noteTruncationWarned,
            boolean glyphLimitWarned,
            boolean glyphOmissionWarned) {
        this.game = game;
        this.projectionLine = projectionLine;
        this.startPly = startPly;
        this.notationProjection = notationProjection;
        this.scoreSide = scoreSide;
        this.openingBook = openingBook;
        this.bookLookupEnabled = bookLookupEnabled;
        this.selectableMoveCodes = selectableMoveCodes;
        this.noteTruncationWarned = noteTruncationWarned;
        this.glyphLimitWarned = glyphLimitWarned;
        this.glyphOmissionWarned = glyphOmissionWarned;
    }

    /** Value copy of the warning and latch state. */
    TableSnapshot snapshot() {
        return new TableSnapshot(
                List.copyOf(warnings),
                noteTruncationWarned,
                glyphLimitWarned,
                glyphOmissionWarned);
    }

    /** Score pair: the configured side first, then its opponent. */
    private String formatScorePair(
            Position position) {
        Side opponent =
                scoreSide.opposite();
        return position.scoreOf(scoreSide)
                + "-"
                + position.scoreOf(opponent);
    }

    /** Ply zero: score pair, evaluation and best line, no move, glyphs or alternatives. */
    private FriendCandidateComparator buildRootRow(
            Position position, int lineIndex) {
        String score = formatScorePair(position);
        String eval = formatEval(position);
        String best = formatBestLine(position);
        List<Integer> glyphs = List.of();
        List<AlternativeRow> friends = List.of();
        // The root row's flags match those of a move row with no book mark and no comment.
        int flags = MoveFlags.flagsOf(false, false, true);
        // The root row always carries the main label and the number "0", whichever line is
        // selected.
        return new FriendCandidateComparator(
                0,
                lineIndex,
                flags,
                MAIN_VARIANT,
                "0",
                "",
                score,
                eval,
                best,
                glyphs,
                friends);
    }

    /**
     * Derives the table data from the game: the variant table, the rows of
     * the selected line, annotation summaries, the opening book ply, the
     * header and the note of the header's ply.
     */
    TableData buildTable(long sequence) {
        Game game =
                Objects.requireNonNull(this.game, "current game");
        // Rows need the variant table for their line index and the positions for the before and
        // after states, so both are built first.
        List<String> variantTable = listVariants(game);
        List<Position> positions = buildPositions();
        List<FriendCandidateComparator> rows =
                buildRows(game, variantTable, positions);
        List<InboxRow> summaries = buildSummaries(game);
        int bookMoves = findBookIndex(game);
        HeaderInfo header = buildHeader();
        // The note follows the header's start ply, not the last ply of the line. A ply of zero or
        // below uses the game comment.
        String note = annotationAt(header.ply());
        return new TableData(
                sequence,
                rows,
                summaries,
                variantTable,
                bookMoves,
                header,
                truncateNote(note));
    }

    /** The variant names with {@code main} first, then the game's other lines. */
    private List<String> listVariants(Game game) {
        // Main always comes first, even when the game does not list it, and a listed main is not
        // added a second time. Each name's index here is the line index its rows carry.
        List<String> variants = new ArrayList<>();
        variants.add(MAIN_VARIANT);
        for (String line : game.variantNames()) {
            if (!MAIN_VARIANT.equals(line)) {
                variants.add(line);
            }
        }
        return List.copyOf(variants);
    }

    /**
     * The root position followed by the position after each ply of the
     * selected line, each built from its predecessor.
     */
    private List<Position> buildPositions() {
        int plies = game.plyCount(projectionLine);
        List<Position> positions = new ArrayList<>(plies + 1);
        // The root is copied before any move is played. Each ply is played on a copy of its
        // predecessor, not on the list entry itself.
        Position position =
                Objects.requireNonNull(
                                game.rootPosition(),
                                "root position")
                        .copy();
        positions.add(position);
        for (int ply = 1; ply <= plies; ply++) {
            Move move =
                    Objects.requireNonNull(
                            game.moveAt(projectionLine, ply),
                            "move " + ply);
            Position child =
                    position.copy();
            child.play(move);
            positions.add(child);
            position = child;
        }
        return List.copyOf(positions);
    }

    /** The root row, then one row per ply of the selected line. */
    private List<FriendCandidateComparator> buildRows(
            Game game,
            List<String> variantTable,
            List<Position> positions) {
        int plies = game.plyCount(projectionLine);
        List<FriendCandidateComparator> rows = new ArrayList<>(plies + 1);
        String variantId = projectionLine;
        // Each row's line index is the selected line's position in the variant table, so a line
        // the table does not list stops the build.
        int lineIndex = variantTable.indexOf(variantId);
        if (lineIndex < 0) {
            throw new IllegalStateException(
                    "the selected move line is absent from the variant table: "
                            + variantId);
        }
        rows.add(buildRootRow(positions.getFirst(), lineIndex));
        String priorLine = MAIN_VARIANT;
        int bookIndex = findBookIndex(game);
        for (int ply = 1; ply <= plies; ply++) {
            String moveLine = lineGlyphs(game, variantId, ply);
            String variantGlyph;
            // A line name is shown only on the row where the owning line changes to a line other
            // than main. With plies 1 to 3 in main and plies 4 to 5 in line "b", row 4 shows "b"
            // and the other rows show nothing.
            if (moveLine.equals(priorLine)
                    || MAIN_VARIANT.equals(moveLine)) {
                variantGlyph = "";
            } else {
                variantGlyph = moveLine;
            }
            priorLine = moveLine;
            Move move =
                    Objects.requireNonNull(
                            game.moveAt(variantId, ply),
                            "move " + ply);
            // The positions list holds plies + 1 entries, so entry ply - 1 is the position before
            // the move and entry ply is the position after it. Both lists count plies with
            // plyCount of the same selected line.
            Position before = positions.get(ply - 1);
            Position after = positions.get(ply);
            boolean principalLine = MAIN_VARIANT.equals(moveLine);
            String displaySan;
                displaySan =
                        formatMove(move, before, FIGURINE_STYLE);
            String scorePair = formatScorePair(after);
            String eval = formatEval(after);
            // Score pair and evaluation describe the position after the move, while the best move
            // is taken from the position the move was played in.
            String bestLine = formatBestLine(before);
            List<Integer> glyphs = glyphCodes(move);
            List<AlternativeRow> alternativeRows =
                    buildAlternatives(ply, before);
            // The book mark is set only on a main-owned ply equal to the book ply. When lookup is
            // off, findBookIndex returns -1, which no ply matches.
            boolean booked =
                    ply == bookIndex && principalLine;
            // More than one alternative row also sets the comment flag, even when the move has no
            // comment.
            boolean hasComment =
                    move.hasCommentBefore()
                            || move.hasCommentAfter()
                            || alternativeRows.size() > 1;
            int flags =
                    MoveFlags.flagsOf(
                            booked, hasComment, true);
            rows.add(
                    new FriendCandidateComparator(
                            ply,
                            lineIndex,
                            flags,
                            variantGlyph,
                            String.valueOf(ply),
                            displaySan,
                            scorePair,
                            eval,
                            bestLine,
                            glyphs,
                            alternativeRows));
        }
        return List.copyOf(rows);
    }

    /**
     * The line that owns {@code ply}, found by walking from
     * {@code moveLine} through its parent lines toward {@code main}.
     */
    private static String lineGlyphs(
            Game game, String moveLine, int ply) {
        String line = moveLine;
        while (!MAIN_VARIANT.equals(line)) {
            // Plies past plyCount minus ownPlyCount belong to this line; earlier ones are resolved
            // in its parent. For a line of 8 plies with 3 of its own, plies 6 to 8 stay here and
            // plies 1 to 5 go to the parent.
            if (ply
                    > game.plyCount(line)
                            - game.ownPlyCount(line)) {
                return line;
            }
            line = game.parentLine(line);
            if (line == null || line.isBlank()) {
                throw new IllegalStateException(
                        "the game resolved no variant for ply " + ply);
            }
        }
        return line;
    }

    /** Renders a move in the plain style. */
    private String formatMove(Move move, Position before) {
        return formatMove(move, before, PLAIN_STYLE);
    }

    /** Renders a move from the position it is played in, in the given style. */
    private String formatMove(
            Move move, Position before, NotationStyle style) {
        StringBuilder text = new StringBuilder();
        notationProjection.format(
                move, text, before, style);
        return text.toString();
    }

    /**
     * The move's glyph codes in stored order: at most 64, only those in the
     * selectable vocabulary. Each kind of omission is warned about once.
     */
    private List<Integer> glyphCodes(Move move) {
        List<Glyph> glyphs = move.glyphs();
        if (glyphs == null || glyphs.isEmpty()) {
            return List.of();
        }
        int maximum = 64;
        // The count only sizes the list; the loop below enforces the cap.
        int count = Math.min(glyphs.size(), maximum);
        List<Integer> codes = new ArrayList<>(count);
        if (glyphs.size() > maximum && !glyphLimitWarned) {
            glyphLimitWarned = true;
            warnings.add(
                    "Warning: Moves shows only the first 64 annotation glyphs per move; stored glyphs are unchanged.");
        }
        int shown = 0;
        for (Glyph glyph : glyphs) {
            // The cap counts every stored glyph examined, including those dropped below as outside
            // the vocabulary. With 70 stored glyphs only the first 64 are looked at, and the
            // result can hold fewer than 64 codes.
            if (shown++ == maximum) {
                break;
            }
            int code = glyph.code();
            if (!selectableMoveCodes
                    .contains(code)) {
                if (!glyphOmissionWarned) {
                    glyphOmissionWarned = true;
                    String warning =
                            "Warning: Moves omits annotation glyphs outside"
                                    + " its display vocabulary (first: $"
                                    + code
                                    + "); stored glyphs are unchanged.";
                    warnings.add(warning);
                }
                continue;
            }
            codes.add(code);
        }
        return List.copyOf(codes);
    }

    /**
     * The lines that have a move at {@code ply}, each labelled with its
     * move; empty when there is at most one such line.
     */
    private List<AlternativeRow> buildAlternatives(
            int ply, Position before) {
        List<String> children =
                game.linesAt(projectionLine, ply);
        if (children.size() <= 1) {
            return List.of();
        }
        List<AlternativeRow> alternatives =
                new ArrayList<>(children.size());
        for (String line : children) {
            Move move = game.moveAt(line, ply);
            if (move == null) {
                continue;
            }
            String label =
                    line
                            + COMMENT_SEPARATOR
                            + formatMove(move, before);
            alternatives.add(
                    new AlternativeRow(line, label));
        }
        return List.copyOf(alternatives);
    }

    /**
     * Summaries of the game's annotation boxes in
     * {@link AnnotationBoxes#collect} order; only boxes of kind
     * {@link AnnotationBoxKind#MOVE} carry glyphs.
     */
    private List<InboxRow> buildSummaries(Game game) {
        List<AnnotationBox> boxes =
                AnnotationBoxes.collect(game, notationProjection);
        List<InboxRow> summaries = new ArrayList<>(boxes.size());
        for (AnnotationBox box : boxes) {
            AnnotationBoxKind kind =
                    box.kind();
            int targetKey = kind.key();
            String text = box.text();
            String rawLine = box.line();
            // A missing line becomes empty and a negative ply becomes zero, so moveGlyphs returns
            // no glyphs for such boxes.
            String line = rawLine == null ? "" : rawLine;
            int ply = Math.max(0, box.ply());
            int flags = box.flags();
            // This uses the same latches as the row glyphs, and rows are built first. An omission
            // kind already warned about for a row is not warned about again here.
            List<Integer> glyphs =
                    moveGlyphs(kind, line, ply);
            summaries.add(
                    new InboxRow(
                            targetKey,
                            text,
                            line,
                            ply,
                            flags,
                            glyphs));
        }
        return List.copyOf(summaries);
    }

    /**
     * Glyph codes of the move a {@link AnnotationBoxKind#MOVE} box is
     * attached to; every other kind carries none.
     */
    private List<Integer> moveGlyphs(
            AnnotationBoxKind kind, String variant, int ply) {
        if (kind != AnnotationBoxKind.MOVE
                || variant.isBlank()
                || ply <= 0) {
            return List.of();
        }
        Move move = game.moveAt(variant, ply);
        if (move == null) {
            return List.of();
        }
        return glyphCodes(move);
    }

    /**
     * The opening book ply of the game, or -1 when book lookup is disabled
     * or no book is set.
     */
    private int findBookIndex(Game game) {
        if (!bookLookupEnabled) {
            return -1;
        }
        if (openingBook == null) {
            return -1;
        }
        // The lookup holds the book's monitor, so it does not interleave with other code that
        // synchronizes on the same book object.
        synchronized (openingBook) {
            return BookMatcher.lastBookPly(game, openingBook);
        }
    }

    /** Header for the current variant and start ply. */
    private HeaderInfo buildHeader() {
        return new HeaderInfo(
                currentVariant(), startPly);
    }

    /** The selected line, or {@code main} when none is set. */
    private String currentVariant() {
        return projectionLine == null
                        || projectionLine.isBlank()
                ? MAIN_VARIANT
                : projectionLine;
    }

    /**
     * The game comment for ply zero or below, else the annotation of the
     * move at {@code ply} on the selected line; empty when there is none.
     */
    private String annotationAt(int ply) {
        if (ply <= 0) {
            String headline =
                    game.gameComment();
            return headline == null ? "" : headline;
        }
        Move move =
                game.moveAt(projectionLine, ply);
        if (move == null || move.annotation() == null) {
            return "";
        }
        return move.annotation();
    }

    /**
     * A note longer than 65,536 UTF-16 units is shortened to its first
     * 65,535 units plus an ellipsis, with one truncation warning.
     */
    private String truncateNote(String note) {
        if (!isOversizedNote(note)) {
            return note;
        }
        if (!noteTruncationWarned) {
            noteTruncationWarned = true;
            // Only the returned text is shortened; the note passed in stays as it is.
            warnings.add(
                    "Warning: the Moves annotation editor holds 65,536"
                            + " characters; it shows a longer note shortened,"
                            + " refuses inline edits of that preview and"
                            + " leaves the stored note unchanged.");
        }
        int maximum = 65535;
        int end = maximum;
        // The note is longer than 65,536 units, so index 65,535 exists. When units 65,534 and
        // 65,535 form a pair, the cut moves back one, giving 65,534 units plus the ellipsis
        // instead of 65,535.
        if (Character.isHighSurrogate(note.charAt(maximum - 1))
                && Character.isLowSurrogate(note.charAt(maximum))) {
            // Never split a surrogate pair at the boundary.
            end = maximum - 1;
        }
        return note.substring(0, end) + ELLIPSIS;
    }

    /** UTF-16 length above 65,536 units. */
    private static boolean isOversizedNote(String note) {
        return note != null
                && note.length()
                        > 65536;
    }

    /**
     * The cached evaluation for {@code position}, or {@code null} when
     * there is none.
     */
    private Evaluation evaluationOf(
            Position position) {
        if (position == null) {
            return null;
        }
        Game game =
                this.game;
        if (game == null) {
            return null;
        }
        EvaluationCache engine =
                game.evaluationCache();
        if (engine == null) {
            return null;
        }
        return engine.lookup(position);
    }

    /**
     * Evaluation of {@code position}, negated when Black is to move, as a
     * signed integer string ({@code "+170"}, {@code "-90"}, {@code "+0"});
     * empty when no evaluation is cached.
     */
    private String formatEval(Position position) {
        Evaluation evaluation = evaluationOf(position);
        if (evaluation == null) {
            return "";
        }
        double relative = evaluation.score();
        // The cached score is taken as relative to the side to move, and negating it for Black
        // gives a White-positive figure. With Black to move, 169.6 gives "-170"; -0.4 rounds to 0
        // and shows as "+0".
        int whitePositive =
                (int)
                        Math.round(
                                position.isBlackToMove()
                                        ? -relative
                                        : relative);
        if (whitePositive >= 0) {
            return "+" + whitePositive;
        }
        return Integer.toString(whitePositive);
    }

    /**
     * The first move of the cached principal line from {@code position},
     * or empty when there is no line or the move cannot be rendered.
     */
    private String formatBestLine(Position position) {
        Evaluation evaluation = evaluationOf(position);
        if (evaluation == null || evaluation.lineCount() == 0) {
            return "";
        }
        PrincipalLine best = evaluation.line(0);
        if (best == null) {
            return "";
        }
        Move move = best.firstMove();
        if (move == null) {
            return "";
        }
        // A best move that the notation cannot render leaves the cell empty instead of failing the
        // whole table.
        try {
            return formatMove(move, position);
        } catch (RuntimeException event) {
            return "";
        }
    }
}
