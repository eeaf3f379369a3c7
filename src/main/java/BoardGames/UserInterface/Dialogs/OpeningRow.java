package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * One row of the My Insights openings table, with every cell already formatted.
 *
 * @param openingText  the opening's code and name
 * @param gamesText    the number of games
 * @param resultText   wins / draws / losses
 * @param scoreText    the score as a percentage
 * @param accuracyText the average loss as a percentage, or a dash
 * @param scoreSign    1 when the score stands out as good, 2 when it stands out as poor, else 0
 */
record OpeningRow(String openingText, String gamesText, String resultText, String scoreText,
        String accuracyText, int scoreSign) {

    OpeningRow {
        Objects.requireNonNull(openingText, "openingText");
        Objects.requireNonNull(gamesText, "gamesText");
        Objects.requireNonNull(resultText, "resultText");
        Objects.requireNonNull(scoreText, "scoreText");
        Objects.requireNonNull(accuracyText, "accuracyText");
    }
}
