// Stand-in for the game core's RatingResult: a playing-strength estimate for each side of a game
package BoardGamesCore.GameRecord.Analysis;

/** Ratings are NaN for a side without moves. */
public record RatingResult(double getWhiteRating, double getBlackRating, int getMoveCount) {
}
