package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * The localized texts of the My Insights phase chart.
 *
 * @param openingLabel the label of the opening phase
 * @param midgameLabel the label of the middlegame phase
 * @param endgameLabel the label of the endgame phase
 * @param detail       the text shown after each phase's count
 * @param summary      the accessible description of the chart
 */
record PhaseLabels(String openingLabel, String midgameLabel, String endgameLabel, String detail,
        String summary) {

    PhaseLabels {
        Objects.requireNonNull(openingLabel, "openingLabel");
        Objects.requireNonNull(midgameLabel, "midgameLabel");
        Objects.requireNonNull(endgameLabel, "endgameLabel");
        Objects.requireNonNull(detail, "detail");
        Objects.requireNonNull(summary, "summary");
    }
}
