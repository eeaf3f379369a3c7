package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * The localized titles, headers and notes of the tournament tables, in the order the tournament
 * window reads them from the localization.
 *
 * @param crossTableTitle  title of the cross table (round robin)
 * @param statsTitle       title of the statistics table (individual match)
 * @param resultsTitle     title of the results table (Swiss)
 * @param seatTitle        title of the seat table (Scheveningen)
 * @param headToHeadTitle  title of the head-to-head table (knockout)
 * @param playerHeader     header of the player column
 * @param scoreHeader      header of the total column
 * @param winsHeader       header of the wins column
 * @param drawsHeader      header of the draws column
 * @param lossesHeader     header of the losses column
 * @param forfeitsHeader   header of the games-played column
 * @param pointsHeader     header of the score column
 * @param opponentHeader   header prefix of the head-to-head columns
 * @param seatFallbackNote note on the seat table when no seat data was found
 * @param partialNote      note on a table that limits cut short
 */
record TournamentLabels(String crossTableTitle, String statsTitle, String resultsTitle,
        String seatTitle, String headToHeadTitle, String playerHeader, String scoreHeader,
        String winsHeader, String drawsHeader, String lossesHeader, String forfeitsHeader,
        String pointsHeader, String opponentHeader, String seatFallbackNote, String partialNote) {

    TournamentLabels {
        Objects.requireNonNull(crossTableTitle, "crossTableTitle");
        Objects.requireNonNull(statsTitle, "statsTitle");
        Objects.requireNonNull(resultsTitle, "resultsTitle");
        Objects.requireNonNull(seatTitle, "seatTitle");
        Objects.requireNonNull(headToHeadTitle, "headToHeadTitle");
        Objects.requireNonNull(playerHeader, "playerHeader");
        Objects.requireNonNull(scoreHeader, "scoreHeader");
        Objects.requireNonNull(winsHeader, "winsHeader");
        Objects.requireNonNull(drawsHeader, "drawsHeader");
        Objects.requireNonNull(lossesHeader, "lossesHeader");
        Objects.requireNonNull(forfeitsHeader, "forfeitsHeader");
        Objects.requireNonNull(pointsHeader, "pointsHeader");
        Objects.requireNonNull(opponentHeader, "opponentHeader");
        Objects.requireNonNull(seatFallbackNote, "seatFallbackNote");
        Objects.requireNonNull(partialNote, "partialNote");
    }
}
