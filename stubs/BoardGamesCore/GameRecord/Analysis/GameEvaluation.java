// Stand-in for the game core's GameEvaluation: every move of a game's main line evaluated, and the ratings that follow
package BoardGamesCore.GameRecord.Analysis;

import java.util.List;

public record GameEvaluation(List<MoveEvaluation> getMoves, RatingResult getRatings) {
}
