package BoardGames.UserInterface.Dialogs;

import BoardGamesCore.GameRecord.Analysis.GameEvaluation;
import BoardGamesCore.GameRecord.Analysis.MoveEvaluation;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * One game of the game-review hub: its title, and once analysed, how many moves were evaluated,
 * the share of accurate moves and the number of blunders. A row not analysed yet shows a dash in
 * each of those columns.
 */
final class ReviewRow {

    /** Shown in the analysis columns of a row not analysed yet. */
    static final String PENDING = "—";

    /** A move that loses at least this much (in pawns, for its mover) is a blunder. */
    static final double BLUNDER_LOSS = 2.0;

    /** A move that loses less than this much (in pawns, for its mover) is accurate. */
    static final double ACCURATE_LOSS = 0.5;

    private final String title;
    private final String evaluation;
    private final String accuracy;
    private final int blunderCount;
    private final boolean analysed;

    private ReviewRow(final String title, final String evaluation, final String accuracy,
            final int blunderCount, final boolean analysed) {
        this.title = Objects.requireNonNull(title, "title");
        this.evaluation = evaluation;
        this.accuracy = accuracy;
        this.blunderCount = blunderCount;
        this.analysed = analysed;
    }

    /** A row for a game that is not analysed yet. */
    static ReviewRow pending(final String title) {
        return new ReviewRow(title, PENDING, PENDING, 0, false);
    }

    /** A row for an analysed game. */
    static ReviewRow analysed(final String title, final GameEvaluation evaluation) {
        final List<MoveEvaluation> moves = evaluation.getMoves();
        int accurate = 0;
        int blunders = 0;
        for (final MoveEvaluation move : moves) {
            final double loss = -move.getScore();
            if (loss < ACCURATE_LOSS) {
                accurate++;
            }
            if (loss >= BLUNDER_LOSS) {
                blunders++;
            }
        }
        // A game without evaluated moves has no accuracy to show.
        final String accuracy = moves.isEmpty()
                ? PENDING
                : String.format(Locale.ROOT, "%d%%", Math.round(100.0 * accurate / moves.size()));
        return new ReviewRow(title, Integer.toString(moves.size()), accuracy, blunders, true);
    }

    /** The game's title. */
    String title() {
        return title;
    }

    /** The text of the game column: the title. */
    String getMove() {
        return title;
    }

    /** The text of the analysed column: the number of evaluated moves, or a dash. */
    String getEvaluation() {
        return evaluation;
    }

    /** The text of the accuracy column: the share of accurate moves, or a dash. */
    String getBestMove() {
        return accuracy;
    }

    /** The text of the blunders column: their number, or a dash. */
    String getVerdict() {
        return analysed ? Integer.toString(blunderCount) : PENDING;
    }

    int getBlunderCount() {
        return blunderCount;
    }
}
