package BoardGames.UserInterface.Components;

/**
 * The texts of the move list's evaluation timeline: shown when the game has no analysis, the
 * action that analyses the game, the count of analysed plies, and the action that analyses the
 * rest of a partly analysed game.
 */
public record TimelineLabels(String noAnalysis, String analyseThisGame, String pliesAnalysed,
		String analysePartial) {
}
