package BoardGames.UserInterface.Dialogs;

import java.util.List;

/**
 * What the My Insights dashboard shows after one read of the player's games.
 *
 * @param id            the token of the read that produced the view
 * @param status        {@link #STATUS_READY} for figures to show, {@link #STATUS_SUPERSEDED} for a
 *                      read that a newer one replaced
 * @param gameCount     the games found for the player
 * @param reviewedCount the games reviewed so far
 * @param analysedCount the games with an engine analysis
 * @param averageLoss   the average loss per move, as a percentage
 * @param score         the score, 0 to 1
 * @param accuracy      the accuracy, as a percentage
 * @param wins          the games won
 * @param draws         the games drawn
 * @param losses        the games lost
 * @param trainReady    whether training from the mistakes can start
 * @param accuracyTrend the sampled accuracy per analysed game, oldest first
 * @param openings      the rows of the openings table
 * @param mistakes      the rows of the mistakes table
 * @param openingCount    the player's analysed moves in the opening
 * @param middlegameCount the player's analysed moves in the middlegame
 * @param endgameCount    the player's analysed moves in the endgame
 * @param blundersPerGame the player's moves that lost material, per analysed game
 */
record InsightsView(long id, int status, int gameCount, int reviewedCount, int analysedCount,
        double averageLoss, double score, double accuracy, int wins, int draws, int losses,
        boolean trainReady, List<Double> accuracyTrend, List<OpeningRow> openings,
        List<MistakeRow> mistakes, int openingCount, int middlegameCount, int endgameCount,
        double blundersPerGame) {

    static final int STATUS_READY = 1;

    static final int STATUS_SUPERSEDED = 2;

    InsightsView {
        accuracyTrend = List.copyOf(accuracyTrend);
        openings = List.copyOf(openings);
        mistakes = List.copyOf(mistakes);
    }

    /** The answer of a read that a newer read replaced: nothing to show. */
    static InsightsView superseded(final long token) {
        return new InsightsView(token, STATUS_SUPERSEDED, 0, 0, 0, Double.NaN, Double.NaN,
                Double.NaN, 0, 0, 0, false, List.of(), List.of(), List.of(), 0, 0, 0, 0);
    }

    /** The same figures under another read's token. */
    InsightsView withId(final long newId) {
        return new InsightsView(newId, status, gameCount, reviewedCount, analysedCount, averageLoss,
                score, accuracy, wins, draws, losses, trainReady, accuracyTrend, openings, mistakes,
                openingCount, middlegameCount, endgameCount, blundersPerGame);
    }

    /** Whether some of the player's games have no engine analysis yet. */
    boolean hasUnanalysed() {
        return analysedCount < gameCount;
    }

    long getToken() {
        return id;
    }

    int getGameCount() {
        return gameCount;
    }

    int getAnalysedGameCount() {
        return analysedCount;
    }

    List<MistakeRow> getMistakes() {
        return mistakes;
    }

    boolean isTrainReady() {
        return trainReady;
    }
}
