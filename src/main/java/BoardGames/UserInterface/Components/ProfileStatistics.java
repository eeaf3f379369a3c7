package BoardGames.UserInterface.Components;

import BoardGamesCore.GameRecord.Analysis.MoveEvaluation;

import java.util.List;

/**
 * The statistics of a player's games in a record: how many games there are, how many pass the
 * profile and side filters and how many of those are rated; the results; the average rating and
 * the accuracy; how many moves fall before, in and after the opening book; the ratings in game
 * order; the openings by count; and the best moves.
 */
public record ProfileStatistics(int totalGames, int filteredGames, int ratedGames, int wins,
		int draws, int losses, double averageRating, double accuracy, int beforeCount,
		int middleCount, int afterCount, List<Double> ratings, List<OpeningSummary> openings,
		List<MoveEvaluation> topMoves) {

	public ProfileStatistics {
		ratings = List.copyOf(ratings);
		openings = List.copyOf(openings);
		topMoves = List.copyOf(topMoves);
	}

	// The figures under the names the insights dialog reads them by.

	/** The ratings of the rated games, in game order. */
	public List<Double> getSeries() {
		return ratings;
	}

	public List<OpeningSummary> getOpenings() {
		return openings;
	}

	/** The best moves (the moves to train on). */
	public List<MoveEvaluation> getMistakes() {
		return topMoves;
	}

	/** The number of games in the record. */
	public int getGameCount() {
		return totalGames;
	}

	/** The number of games that pass the profile and side filters. */
	public int getReviewedGameCount() {
		return filteredGames;
	}

	/** The number of those games that could be rated. */
	public int getAnalysedGameCount() {
		return ratedGames;
	}

	/** The average rating of the rated games (the average loss); NaN when none was rated. */
	public double getAverageLoss() {
		return averageRating;
	}

	/** The score from 0 to 1: a win counts one, a draw half; 0 without results. */
	public double getScore() {
		int played = wins + draws + losses;
		return played == 0 ? 0.0 : (wins + draws / 2.0) / played;
	}

	public double getAccuracy() {
		return accuracy;
	}

	public int getWins() {
		return wins;
	}

	public int getDraws() {
		return draws;
	}

	public int getLosses() {
		return losses;
	}
}
