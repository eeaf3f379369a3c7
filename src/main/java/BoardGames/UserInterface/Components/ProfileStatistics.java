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
}
